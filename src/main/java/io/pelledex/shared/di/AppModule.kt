/*
 * Declares the shared Koin module in annotation form, which KSP turns into registration code. Each
 * @Single provider yields one instance per container. The includes list pulls in the common and
 * ViewModel modules, and components found under the scanned package are added too.
 */
package io.pelledex.shared.di

import com.zallavia.common.di.CommonModule
import holder.AppActivityHolder
import io.pelledex.shared.base.model.AppCustomConfig
import io.pelledex.shared.database.AppDatabase
import io.pelledex.shared.database.getDatabaseBuilder
import io.pelledex.shared.util.FileImportUtils
import io.pelledex.shared.util.LocationUtils
import io.pelledex.shared.util.MediaUtils
import io.pelledex.shared.util.PermissionUtils
import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Configuration
import org.koin.core.annotation.Module
import org.koin.core.annotation.Single

/**
 * Koin 模块配置
 * 使用注解驱动的 Koin DSL
 *
 * ViewModel 使用 @KoinViewModel 注解，通过 KSP 自动生成注册代码
 * 所有类使用 @Single 注解申明为单例
 *
 * 使用 includes(CommonModule, ViewModelModule) 合并模块
 * 业务单例（FileImportUtils、PermissionUtils 等）仅在首次使用时创建
 */
@Module(includes = [CommonModule::class, ViewModelModule::class])
@ComponentScan("io.pelledex.shared")
@Configuration
class AppModule {

    /**
     * The one provider with a dependency: Koin must already hold an AppActivityHolder binding,
     * from which the database builder is created and built once.
     */
    @Single
    fun provideDatabase(contextWrapper: AppActivityHolder): AppDatabase {
        return getDatabaseBuilder(contextWrapper).build()
    }

    /**
     * These providers take no arguments and call no-arg constructors, so they depend on no other
     * binding and resolve in any order.
     */
    @Single
    fun provideFileImportUtils(): FileImportUtils {
        return FileImportUtils()
    }

    @Single
    fun providePermissionUtils(): PermissionUtils {
        return PermissionUtils()
    }

    @Single
    fun provideLocationUtils(): LocationUtils {
        return LocationUtils()
    }

    @Single
    fun provideMediaUtils(): MediaUtils {
        return MediaUtils()
    }


    @Single
    fun provideAppCustomConfig(): AppCustomConfig {
        return AppCustomConfig()
    }
}

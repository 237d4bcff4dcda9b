package io.pelledex.player.module.profile

import backend.StandInBackend
import io.pelledex.player.module.profile.vm.AppFeedbackViewModel
import io.pelledex.shared.module.profile.model.ProblemType
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import state.ErrorState
import state.SuccessState

/** AppFeedbackViewModel.submitFeedback: images to OSS with the STS token, then POST /app/feedback. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the upload shrinks images through BitmapFactory
class AppFeedbackViewModelTest {
    private lateinit var vm: AppFeedbackViewModel

    @Before
    fun setUp() {
        StandInBackend.start()
        StandInBackend.feedbacks.clear()
        StandInBackend.uploads.clear()
        // A factory, so the get below builds a fresh model for every test.
        loadKoinModules(module { factory { AppFeedbackViewModel() } })
        vm = GlobalContext.get().get()
        vm.updateIssueType(ProblemType.REPORT)
        vm.updateDescription("播放时卡顿")
        vm.updatePhone("13800000000")
    }

    @After
    fun tearDown() {
        StandInBackend.stop()
        stopKoin()
    }

    private fun submitAndWait() {
        vm.submitFeedback()
        val end = System.currentTimeMillis() + 20_000
        // Stops waiting on either end state, so a failed submission is asserted by the test
        // instead of spinning; after 20 s, check throws and names the state it is stuck in.
        while (vm.appState.value != SuccessState && vm.appState.value !is ErrorState) {
            check(System.currentTimeMillis() < end) { "timed out in ${vm.appState.value}" }
            Thread.sleep(20)
        }
    }

    @Test
    fun imageIsUploadedAndFeedbackPostedWithItsKey() {
        // The file is plain text, not an image, and its bytes are expected to reach the bucket
        // unchanged.
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "evidence.txt").apply { writeText("evidence") }
        vm.addUploadImage(image.absolutePath)

        submitAndWait()
        assertEquals(SuccessState, vm.appState.value)
        val sent = StandInBackend.feedbacks.single()
        assertEquals("播放时卡顿", sent.content)
        assertEquals("13800000000", sent.contact)
        // ProblemType.REPORT, set in setUp, is sent as problem type 1.
        assertEquals(1, sent.problemType)
        val key = sent.evidenceUrls.single()
        assertEquals("evidence", StandInBackend.uploads.getValue("${StandInBackend.BUCKET}/$key").decodeToString())
    }

    @Test
    fun anImageFileIsUploadedAsAShrunkJpeg() {
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "evidence.png")
        ImageIO.write(BufferedImage(4000, 1000, BufferedImage.TYPE_INT_RGB), "png", image)
        vm.addUploadImage(image.absolutePath)

        submitAndWait()
        val key = StandInBackend.feedbacks.single().evidenceUrls.single()
        val uploaded = ImageIO.read(StandInBackend.uploads.getValue("${StandInBackend.BUCKET}/$key").inputStream())
        // Worked through: 4000x1000 halves to 2000x500, which is still over 1920, then to
        // 1000x250, keeping the 4:1 shape.
        assertEquals(1000, uploaded.width) // the longest side halves until it is 1920 at most
        assertEquals(250, uploaded.height)
    }

    @Test
    fun failedUploadPostsNothing() {
        vm.addUploadImage("/no/such/evidence.png")

        submitAndWait()
        // A path with no file fails the upload with a message starting "File not found", and no
        // feedback is recorded.
        assertTrue((vm.appState.value as ErrorState).error.orEmpty().startsWith("File not found"))
        assertTrue(StandInBackend.feedbacks.isEmpty())
    }
}

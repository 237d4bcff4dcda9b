/*
 * A framework Fragment that forwards its result, permission, resume and destroy callbacks to the
 * PermissionDelegate from getDelegate, calling super first each time. Subclasses choose the
 * delegate, and dismiss removes the fragment.
 */
package app.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import app.host.FragmentHost;

public abstract class CallbackFragment extends Fragment implements FragmentHost {

    @Override
    public final void dismiss() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // Committing with state loss allowed lets removal go through even after state is
            // saved; a detached fragment has no manager and is left alone.
            fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code reaches the delegate; the result code and the data are dropped
        // here.
        getDelegate().onResult(requestCode);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getDelegate().onPermissionsResult(requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        getDelegate().onResume();
    }
}

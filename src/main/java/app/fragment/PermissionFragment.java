/*
 * A callback fragment whose events go to a PermissionHelper created with this fragment.
 */
package app.fragment;

import app.permissions.PermissionDelegate;
import app.permissions.PermissionHelper;

public final class PermissionFragment extends CallbackFragment {

    public final PermissionHelper delegate = new PermissionHelper(this);

    @Override
    public final PermissionDelegate getDelegate() {
        return delegate;
    }
}

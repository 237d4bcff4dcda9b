/*
 * A callback fragment whose events go to a RequestHelper created with this fragment.
 */
package app.fragment;

import app.permissions.PermissionDelegate;
import app.permissions.RequestHelper;

public final class RequestFragment extends CallbackFragment {

    public final RequestHelper delegate = new RequestHelper(this);

    @Override
    public final PermissionDelegate getDelegate() {
        return delegate;
    }
}

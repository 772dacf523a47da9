/*
 * Shows the name entry step and offers a skip that signs the user in with a phonish account.
 * Submitted credentials go to the view model's restore-login interaction with the track extended
 * by login and password, while the skip menu item starts the phonish auth task. When that task
 * posts a result, onDomikResult reports the personal-info screen and stores the result in the
 * shared primaryData. Login repair changes three things: it sets the reporter flag, hides the skip
 * item and leaves the layout's message text as it is.
 */
package com.yandex.strannik.internal.ui.domik.username;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.yandex.strannik.R;
import com.yandex.strannik.internal.analytics.AuthFlowReporter;
import com.yandex.strannik.internal.di.DaggerWrapper;
import com.yandex.strannik.internal.di.component.AppComponent;
import com.yandex.strannik.internal.support.ViewUtils;
import com.yandex.strannik.internal.ui.base.BaseViewModel;
import com.yandex.strannik.internal.ui.domik.DomikResult;
import com.yandex.strannik.internal.ui.domik.DomikStepFactory;
import com.yandex.strannik.internal.ui.domik.registration.BaseNameInputFragment;

public class UsernameInputFragment extends BaseNameInputFragment {

    @NonNull
    public static final String TAG = UsernameInputFragment.class.getCanonicalName();

    @NonNull
    public static UsernameInputFragment newInstance(@NonNull DomikStepFactory domikStepFactory) {
        return createFragment(domikStepFactory, UsernameInputFragment::new);
    }

    /**
     * Static so that UsernameChangedListener can call it. The screen is reported before
     * primaryData is set, so the report comes ahead of whatever observers of primaryData do next.
     */
    static void onDomikResult(UsernameInputFragment fragment, DomikResult result) {
        fragment.eventReporter.reportScreen(AuthFlowReporter.Screen.PERSONAL_INFO_ENTRY);
        fragment.commonViewModel.primaryData.setValue(result);
    }

    @NonNull
    @Override
    public final AuthFlowReporter.Screen getCurrentStatus() {
        return AuthFlowReporter.Screen.PERSONAL_INFO_ENTRY;
    }

    @Override
    public final UsernameInputViewModel createViewModel(AppComponent component) {
        return new UsernameInputViewModel(component.getNetworkStatus(), component.getEventReporter(), component.getFilterApi());
    }

    @Override
    public final void submitCredentials(String login, String password) {
        // withCredentials builds the track that is passed on. currentTrack itself is not
        // reassigned here.
        DomikStepFactory track = (DomikStepFactory) this.currentTrack;
        ((UsernameInputViewModel) viewModel).usernameSubmitter.restoreLogin(track.withCredentials(login, password));
    }

    @Override
    protected final void loadData() {
        // Set before calling super so the base screen report already sees the login-repair flag.
        eventReporter.fromLoginRepair = ((DomikStepFactory) currentTrack).isLoginRepair;
        super.loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the inherited eventReporter with the auth flow reporter; loadData later sets
        // fromLoginRepair on this instance.
        eventReporter = DaggerWrapper.getComponent().getAuthFlowReporter();
        // Observe the phonish auth result
        ((UsernameInputViewModel) viewModel).trackResultLiveData.observeEvent(this, UsernameChangedListener.create(this));
        // Without this, onCreateOptionsMenu is not called and the skip item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.passport_username, menu);
        // The skip item is hidden when the filter excludes phonish accounts or during login
        // repair, so skipping is offered only when phonish sign-in is allowed outside repair.
        if (!((DomikStepFactory) currentTrack).properties.filter.getIncludePhonish()
                || ((DomikStepFactory) currentTrack).isLoginRepair) {
            menu.findItem(R.id.action_skip).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handles the skip item by starting phonish auth with the current track. Every other item
        // falls through to the base class.
        if (id == R.id.action_skip) {
            DomikStepFactory track = (DomikStepFactory) this.currentTrack;
            ((UsernameInputViewModel) viewModel).skipHandler.authenticatePhonish(track);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!((DomikStepFactory) currentTrack).isLoginRepair) {
            // message from the login properties, or the default text
            TextView text = view.findViewById(R.id.text_message);
            ViewUtils.setTextOrResource(text,
                    ((DomikStepFactory) currentTrack).properties.visualProperties.getUsernameMessage(), R.string.passport_fio_text);
        }
    }
}

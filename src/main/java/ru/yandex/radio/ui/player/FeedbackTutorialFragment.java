/*
 * Shows an overlay fragment whose two tooltips point at the like and dislike controls, and decides
 * when it first appears. A host activity calls scheduleTutorial from onCreate. On a fresh start it
 * posts showTutorial to the given handler, timed from a static first-call timestamp, unless
 * OnceTracker suppresses the "tutorial.feedback" tag. showTutorial marks that tag and adds the
 * fragment under the "feedback.tutorial" tag with a back stack entry. Once laid out, the fragment
 * places each tooltip above its control, and any tap closes it by popping the back stack.
 */
package ru.yandex.radio.ui.player;

import ru.yandex.radio.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.concurrent.TimeUnit;

import unnamed.DeviceLogs;
import android.support.v4.app.FragmentActivity;
import unnamed.OnceTracker;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import unnamed.ViewUtils;

/**
 * Экран обучения пользователя лайкам и дизлайкам.
 */
public class FeedbackTutorialFragment extends Fragment {

    /**
     * Anchor and tooltip views, set by ButterKnife.bind in onViewCreated and cleared by the
     * binding's unbind. Each tooltip is positioned relative to the anchor declared just above it.
     */
    @BindView(R.id.text_like)
    View mLike;
    @BindView(R.id.v_tooltip_like)
    View mDescriptionLike;
    @BindView(R.id.text_dislike)
    View mDislike;
    @BindView(R.id.v_tooltip_dislike)
    View mDescriptionDislike;

    /**
     * Момент первого планирования показа обучения.
     */
    private static long firstShowTime;

    /**
     * Закрывает обучение по нажатию на любое место экрана.
     *
     * @param sender нажатое представление.
     */
    private void dismiss(final View sender) {
        // Taps anywhere on the root view take the same exit path as the hide panel.
        close();
    }

    /**
     * Закрытие обучения по жесту или кнопке.
     */
    @OnClick(R.id.v_player_hide_panel)
    void close() {
        // The pop only happens while the fragment is attached, so a click that arrives after
        // removal does nothing.
        if (isAdded()) {
            // Pops the top back stack entry. When the tutorial is the latest entry, this undoes
            // the add made in showTutorial.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        return inflater.inflate(2131624034, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Binding must come first, because the layout listener below reads the bound fields.
        ButterKnife.bind(this, view);
        view.setOnClickListener(this::dismiss);

        // Tooltip placement needs measured sizes, which are still zero before the first layout
        // pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so positioning runs once per created view and not
                // on every later layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int[] loc = new int[2];

                mLike.getLocationOnScreen(loc);
                // Worked example: an anchor at screen x=300, y=800 with size 100x60 and a tooltip
                // of 200x120 give likeX=350, tooltip X=250 and Y=800-120-30=650. The tooltip is
                // centered on the anchor and ends half an anchor height above its top.
                float likeX = loc[0] + (mLike.getWidth() / 2f);
                float likeY = loc[1];
                mDescriptionLike.setX(likeX - (mDescriptionLike.getWidth() / 2f));
                mDescriptionLike.setY(likeY - mDescriptionLike.getHeight() - (mLike.getHeight() / 2f));
                ViewUtils.show(mDescriptionLike);

                // The same loc array is reused; getLocationOnScreen overwrites both entries.
                mDislike.getLocationOnScreen(loc);
                float dislikeX = loc[0] + (mDislike.getWidth() / 2f);
                float dislikeY = loc[1];
                mDescriptionDislike.setX(dislikeX - (mDescriptionDislike.getWidth() / 2f));
                mDescriptionDislike.setY(dislikeY - mDescriptionDislike.getHeight() - (mDislike.getHeight() / 2f));
                ViewUtils.show(mDescriptionDislike);
            }
        });
    }

    /**
     * Показ обучения.
     *
     * @param activity активити, в которой показывается обучение.
     */
    private static void showTutorial(final FragmentActivity activity, int containerViewId) {
        // Marks the tag that scheduleTutorial checks with shouldSuppress before it posts a show.
        OnceTracker.markTagSeen("tutorial.feedback");
        // The commit allows state loss because this runs from a delayed handler post that can fire
        // after the activity has saved its state. The tag is what scheduleTutorial later looks up
        // to remove a restored copy.
        activity.getSupportFragmentManager()
                .beginTransaction()
                // открывающая анимация фрагмента
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .setAllowOptimization(true)
                .add(containerViewId, new FeedbackTutorialFragment(), "feedback.tutorial")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Запланировать показ обучения пользователя лайкам и дизлайкам не раньше чем через 5 минут после первого
     * вызова. На больших экранах без планшетной раскладки обучение не показывается, а восстановленное удаляется.
     *
     * @param activity активити, в которой надо запустить обучение.
     * @param handler  обработчик событий, где можно запланировать запуск показа экрана обучения.
     */
    static void scheduleTutorial(final FragmentActivity activity, final Handler handler, Bundle savedInstanceState, int containerViewId) {
        // A non-null saved state means the activity is being recreated. The fragment manager
        // restores an existing tutorial by itself, so nothing new is posted here.
        if (savedInstanceState != null) {
            if (DeviceLogs.isLargeScreen(activity) && !DeviceLogs.isTabletLayout(activity)) {
                final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                final Fragment fragment = fragmentManager.findFragmentByTag("feedback.tutorial");
                if (fragment != null) {
                    // Removes a tutorial restored from the saved state when the screen is large
                    // but not using the tablet layout.
                    fragmentManager.beginTransaction().remove(fragment).commit();
                }
            }
        } else {
            // On such screens a fresh start schedules nothing and leaves firstShowTime untouched.
            if (DeviceLogs.isLargeScreen(activity) && !DeviceLogs.isTabletLayout(activity)) {
                return;
            }

            // The value is static, so it is shared by every activity instance in the process; zero
            // means no earlier call.
            if (firstShowTime == 0) {
                firstShowTime = System.currentTimeMillis();
            }

            // Delay example: on the first call sinceFirstShow is 0, so the delay is 300000 ms.
            // Four minutes later it is 60000 ms, and after six minutes the negative value is
            // raised to the 1500 ms floor.
            long sinceFirstShow = System.currentTimeMillis() - firstShowTime;
            if (!OnceTracker.shouldSuppress("tutorial.feedback")) {
                handler.postDelayed(() -> showTutorial(activity, containerViewId),
                        Math.max(1500, TimeUnit.MINUTES.toMillis(5) - sinceFirstShow));
            }
        }
    }
}

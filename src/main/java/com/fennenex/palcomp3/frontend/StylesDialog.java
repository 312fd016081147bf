/*
 * Shows a dialog that lists music genres fetched from the backend, with a data-bound header above
 * the rows, and opens and closes with a circular reveal on Android 5.0 and later. A caller creates
 * it with newInstance, passing the click listener, and can set a reveal center and show or dismiss
 * listeners before showing it. onCreateView wires the dialog's listeners, finds the views and
 * calls loadGenres. A successful load stores the genres and calls populateStyles to build the
 * adapters, and a failure shows the error view, whose retry loads again. The close button and the
 * back key both go through the animated dismiss, which finishes through superDismiss.
 */
package com.fennenex.palcomp3.frontend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.backend.PalcoApi;
import com.fennenex.palcomp3.backend.protobuf.genre.Genre;
import com.fennenex.palcomp3.backend.protobuf.genre.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.fennenex.palcomp3.backend.network.NetworkError;
import unnamed.NetworkErrorViewController;
import unnamed.FilterClickListener;
import unnamed.BindingViewHolder;
import unnamed.GenreItemBinding;
import unnamed.StylesBinding;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import unnamed.Filter;
import com.bumptech.glide.Glide;
import unnamed.HeaderFooterRecyclerAdapter;
import unnamed.GraphQLCallback;

public class StylesDialog extends DialogFragment implements DialogInterface.OnShowListener, DialogInterface.OnKeyListener {
    public static final String TAG = StylesDialog.class.getSimpleName();

    /**
     * Null until the first successful load, and replaced by a fresh copy on each success;
     * populateStyles reads it, so it runs only after loading.
     */
    public List<Genre> genres;
    public RecyclerView recyclerView;
    public ProgressBar loadingBar;
    public NetworkErrorView offlineErrorView;
    public NetworkErrorViewController errorHandler;
    /**
     * Set only by newInstance and handed both to the header binding and to every row.
     */
    public FilterClickListener<Filter<?>, Genre> callback;
    public StylesBinding binding;
    /**
     * Screen coordinates from setRevealCenter, both 0 until set; getRevealCenter turns them into
     * view-local values.
     */
    public float revealX;
    public float revealY;
    /**
     * Kept here and forwarded by onDismiss and onShow, because onCreateView makes this fragment
     * the dialog's own show listener, which replaces any listener set on the Dialog directly.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnShowListener showListener;

    /**
     * Creates an instance of the StylesDialog
     *
     * @return A StylesDialog instance
     */
    public static StylesDialog newInstance(final FilterClickListener<Filter<?>, Genre> callback) {
        final StylesDialog dialog = new StylesDialog();
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before DialogFragment builds its dialog, which happens after
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        // A dialog the system restores (e.g. after a rotation) comes back through the no-argument
        // constructor without the callback, so it closes instead of showing rows that do nothing.
        if (callback == null) {
            superDismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // requireDialog throws IllegalStateException when the fragment has no dialog.
        final Dialog dialog = requireDialog();
        dialog.setOnShowListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(this);

        setCancelable(true);

        final View rootView = inflater.inflate(R.layout.dialog_styles, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingBar = rootView.findViewById(R.id.loading);
        // The header is inflated with the list as parent so it gets list layout params, but it is
        // not attached; populateStyles installs it as the header.
        binding = StylesBinding.inflate(inflater, recyclerView, false);
        offlineErrorView = rootView.findViewById(R.id.offline_error_view);
        errorHandler = new NetworkErrorViewController(getActivity(), offlineErrorView);
        errorHandler.setOnRetryListener(() -> {
            loadGenres();
        });

        rootView.findViewById(R.id.ic_fechar_modal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StylesDialog.this.dismiss();
            }
        });
        // Each new view starts its own load.
        loadGenres();
        return rootView;
    }

    /**
     * Returns early once the fragment is detached. Otherwise it builds a new adapter chain on each
     * call, replacing the previous one.
     */
    public final void populateStyles() {
        if (!isAdded()) {
            return;
        }

        // One Glide request builder, tied to this fragment's lifecycle and with animations turned
        // off, is shared by the header and every row.
        final RequestBuilder<Drawable> controller = Glide.with(this).asDrawable();
        controller.dontAnimate();
        binding.setLoader(controller);
        binding.setListener(callback);
        binding.setGenres(genres);
        // Applies the bound values right away rather than on the next frame, so the header is
        // filled before the list attaches it.
        binding.executePendingBindings();
        // The rows get a sorted copy, so the header still sees the API order. For example, "rock",
        // "Axé", "forró" compared ignoring case become "Axé", "forró", "rock".
        List<Genre> vars = new ArrayList<>(genres);
        Collections.sort(vars, new Comparator<Genre>() {
            @Override
            public int compare(Genre o1, Genre o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        GenreAdapter genreAdapter = new GenreAdapter(getActivity(), controller, vars, callback);
        HeaderFooterRecyclerAdapter wrapperAdapter = new HeaderFooterRecyclerAdapter(genreAdapter);
        wrapperAdapter.setHeaderView(binding.getRoot());
        recyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * Shows the loading bar and sends the request. Both callbacks return early when the fragment
     * is no longer added, because the response can arrive after the dialog has closed.
     */
    public final void loadGenres() {
        loadingBar.setVisibility(View.VISIBLE);
        PalcoApi.getInstance().getGenres().enqueue(new GraphQLCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                if (!isAdded()) {
                    return;
                }
                loadingBar.setVisibility(View.GONE);
                // Copies the result's list into a new ArrayList.
                StylesDialog.this.genres = new ArrayList<>(result.getGenresList());
                populateStyles();
            }

            @Override
            public void onError(NetworkError error, int errorCode) {
                if (!isAdded()) {
                    return;
                }
                loadingBar.setVisibility(View.GONE);
                errorHandler.showError(error);
            }
        });
    }

    /**
     * One row per genre with a single view type. Each row binding gets the shared loader, its
     * Genre and the listener, and executePendingBindings applies them during the bind itself.
     */
    public static class GenreAdapter extends RecyclerView.Adapter<BindingViewHolder<GenreItemBinding>> {
        public List<Genre> genres;
        public LayoutInflater inflater;
        public RequestBuilder<Drawable> controller;

        public final FilterClickListener listener;

        public GenreAdapter(final Context context, final RequestBuilder<Drawable> controller, final List<Genre> genres, final FilterClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.genres = genres;
            this.controller = controller;
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(final BindingViewHolder<GenreItemBinding> holder, final int position) {
            holder.binding.setLoader(controller);
            holder.binding.setGenre(genres.get(position));
            holder.binding.setListener(listener);
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows.
            return genres != null ? genres.size() : 0;
        }

        @Override
        public BindingViewHolder<GenreItemBinding> onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final GenreItemBinding itemBinding = GenreItemBinding.inflate(inflater, parent, false);
            return new BindingViewHolder<>(itemBinding);
        }
    }

    /**
     * DialogFragment registers itself as the dialog's dismiss listener, so this runs for any
     * close, including a cancel from touching outside. The base handling runs first, and then the
     * caller's listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void dismiss() {
        // On API 21 and up it plays a 280 ms shrinking reveal and dismisses only when the
        // animation ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.animateReveal(
                    /*isPositive=*/false,
                    new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Goes through superDismiss so the base dismissal runs; calling dismiss() here
                    // would start the closing animation again.
                    StylesDialog.this.superDismiss();
                }
            }, 280);
        } else {
            // Older versions close at once, with no animation.
            super.dismiss();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Bypasses the animated override of dismiss().
     */
    private void superDismiss() {
        // Used both by onCreate and by the end of the closing animation.
        super.dismiss();
    }

    /**
     * Only the ACTION_DOWN of back is handled, so its matching ACTION_UP does not dismiss a second
     * time. Returning true stops the dialog's own back handling, which would cancel without the
     * animation. Any other key returns false and keeps the default behavior.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d(TAG, "onKey() called with: dialog = [" + dialog + "], keyCode = [" + keyCode + "], event = [" + event + "]");
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.dismiss();
            return true;
        }

        return false;
    }

    /**
     * The caller's listener runs first, and then a 400 ms opening reveal starts on API 21 and up.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onShow(DialogInterface dialog) {
        if (this.showListener != null) {
            this.showListener.onShow(dialog);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.animateReveal(/*isPositive=*/true, null, 400);
        }
    }

    /**
     * Draws a circle centered on getRevealCenter, with duration and an optional listener. dismiss
     * passes a listener that completes the close, and onShow passes none.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void animateReveal(boolean isPositive, Animator.AnimatorListener listener, long duration) {
        View revealView = this.getView();
        // With no view from getView() nothing animates, and the listener is never called.
        if (revealView != null) {
            int[] revealCenter = this.getRevealCenter();
            // Showing grows the circle from zero to the view height, hiding shrinks it back
            float max = (float) revealView.getHeight();
            float min = 0.0f;
            if (isPositive) {
                min = max;
                max = 0.0f;
            }
            // createCircularReveal takes the start radius before the end radius, so after the swap
            // max is the start and min is the end. For a view 600 px tall, showing runs the radius
            // from 0 to 600 and hiding runs it from 600 to 0.
            final Animator animatorRevealAnimator =
                ViewAnimationUtils.createCircularReveal(
                        revealView,
                        revealCenter[0],
                        revealCenter[1],
                        max,
                        min
                ).setDuration(duration);
            if (listener != null) {
                animatorRevealAnimator.addListener(listener);
            }

            animatorRevealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorRevealAnimator.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public int[] getRevealCenter() {
        View container = getView();
        int[] revealCenter = new int[2];
        if (container != null) {
            container.getLocationOnScreen(revealCenter);
            revealCenter[0] = (int) Math.max(0f, revealX - revealCenter[0]);
            revealCenter[1] = (int) Math.max(0f, revealY - revealCenter[1]);
        }
        return revealCenter;
    }

    /**
     * Takes screen coordinates and needs to be set before the dialog shows to move the opening
     * animation's center.
     */
    public void setRevealCenter(float x, float y) {
        this.revealX = x;
        this.revealY = y;
    }
}

package com.yandex.strannik.internal.ui.domik.registration;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * The registration's login suggestions, one button each; a tap hands the login to the listener.
 */
final class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.Holder> {

    interface Listener {
        void onSuggestion(@NonNull String login);
    }

    final List<String> suggestions = new ArrayList<>();

    private final Listener listener;

    SuggestionsAdapter(@NonNull Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new Button(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final String login = suggestions.get(position);
        holder.button.setText(login);
        holder.button.setOnClickListener(view -> listener.onSuggestion(login));
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final Button button;

        Holder(@NonNull Button button) {
            super(button);
            this.button = button;
        }
    }
}

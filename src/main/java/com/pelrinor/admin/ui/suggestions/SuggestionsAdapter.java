/*
 * Feeds suggestion rows to a RecyclerView and handles their deletion. The fragment hands loaded
 * suggestions to addSuggestions, and each row's holder shows email, text, rating and creation day.
 * A confirmed delete in a row marks the suggestion with deletedAt, saves it in the background and
 * drops it from the list. Emptying the list this way calls back to the owning fragment so it can
 * show its empty state.
 */
package com.pelrinor.admin.ui.suggestions;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelrinor.admin.R;
import com.pelrinor.admin.data.model.Suggestion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SuggestionsAdapter extends RecyclerView.Adapter {

  /**
   * Grows only through addSuggestions, which appends, so loading twice shows each suggestion
   * twice.
   */
  private List<Suggestion> items = new ArrayList<>();
  /**
   * Produces day/month/year followed by a trailing space.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy ");
  SuggestionsFragment fragment;

  public SuggestionsAdapter(SuggestionsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public int getItemCount() {return items.size();}

  /**
   * The layout argument receives the view type and is not used; every row inflates
   * item_suggestion.
   */
  public ViewHolder newViewHolder(ViewGroup parent, int layout) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion, parent, false);
    return new ViewHolder(v);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { bindHolder((ViewHolder)holder, position);}

  /**
   * The suggestion is stored on the holder first because bind reads the creation date from
   * this.suggestion, not from its parameter.
   */
  public void bindHolder(ViewHolder holder, int position) {
    holder.suggestion = items.get(position);
    holder.bind(holder.suggestion);
  }

  public void addSuggestions(List<Suggestion> items) {
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return newViewHolder(parent, viewType);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text_comment_rating) TextView mTextComment;
    @BindView(R.id.text_email_rating) TextView mTextEmailRating;
    @BindView(R.id.text_email_date) TextView mTextDate;
    @BindView(R.id.rating) RatingBar mRating;
    public Suggestion suggestion;
    public final View view;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.view = itemView;
    }

    public void bind(Suggestion suggestion) {

      mTextEmailRating.setText(suggestion.getEmail());
      mTextComment.setText(suggestion.getText());
      mRating.setRating(suggestion.getValoration());
      mTextDate.setText(dateFormat.format(this.suggestion.getCreatedAt()));
    }

    @OnClick(R.id.image_delete) void onClickDelete() {
      new MaterialDialog.Builder(itemView.getContext()).title("Borrar sugerencia").content("Si borras una sugerencia no podrás volver a verla")
              .positiveText("Borrar").negativeText("Cancelar").onPositive(new MaterialDialog.SingleButtonCallback() {
        @Override public void onClick(MaterialDialog dialog, DialogAction which) {
          // This is a soft delete: the presenter's query skips rows where deletedAt exists, so the
          // suggestion will not load again. saveEventually queues the write, so it still happens
          // if the network is down now.
          ViewHolder.this.suggestion.put("deletedAt", new Date());
          ViewHolder.this.suggestion.saveEventually();
          items.remove(ViewHolder.this.suggestion);
          // Checked before notifying so the fragment can show its empty layout once the last row
          // is gone.
          if (items.isEmpty()) fragment.showEmpty();
          notifyDataSetChanged();
        }
      }).show();
    }
  }
}

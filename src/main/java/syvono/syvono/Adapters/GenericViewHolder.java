package syvono.syvono.Adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base class for ViewHolders.
 */
public abstract class GenericViewHolder extends RecyclerView.ViewHolder {

  /**
   * Subclasses bind their data through setDataOnView instead of receiving an item from the caller.
   */
  public GenericViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Item at given @param position should be set on this view.
   * @param position of item in the list.
   */
  public abstract void setDataOnView(int position);

}

/*
 * List adapter for SimpleListboxItem rows that reuses ArrayAdapter's inflation and view recycling.
 */
package net.mirazo.onlinetelevision;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Fills each simple_listbox_item row with the item's mText.
 */
public class SimpleListboxArrayAdaptor extends ArrayAdapter<SimpleListboxItem>
{
  public SimpleListboxArrayAdaptor(Context context, int textViewResourceId)
  {
    super(context, textViewResourceId);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // ArrayAdapter inflates or recycles the row from the constructor's resource, which must
    // therefore be a plain TextView for this cast to hold.
    TextView row = (TextView) super.getView(position, convertView, parent);
    // Replaces the toString text that ArrayAdapter has just set.
    row.setText(getItem(position).mText);
    return row;
  }
}

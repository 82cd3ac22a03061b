/*
 * Custom layout that inflates simple_listbox_view into itself and shows SimpleListboxItem rows
 * through an adapter; addItem and clear change the adapter, which updates the list. MainActivity
 * fills it with channel names and attaches its click listener to the inner ListView by id.
 */
package net.mirazo.onlinetelevision;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import net.mirazo.sk.R;

public class SimpleListboxView extends LinearLayout
{
  private SimpleListboxArrayAdaptor mAdapter;
  private ListView mListView;

  public SimpleListboxView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater inflater = (LayoutInflater) getContext()
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.simple_listbox_view, this, true);

    mAdapter = new SimpleListboxArrayAdaptor(context, R.layout.simple_listbox_item);

    mListView = findViewById(R.id.simple_listbox_listview);
    // ALWAYS_SCROLL makes the list jump to its bottom whenever rows are added.
    mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    mListView.setAdapter(mAdapter);
  }

  public void addItem(String text)
  {
    mAdapter.add( new SimpleListboxItem(text));
  }

  public void clear()
  {
    mAdapter.clear();
  }
}

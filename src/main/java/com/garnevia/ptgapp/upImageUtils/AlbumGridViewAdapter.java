/*
 * Adapts a grid of album pictures from dataList and marks each picture that selectedDataList
 * contains. getView reuses row views through a ViewHolder kept in the view's tag. It picks the
 * image source: an in-memory bitmap first, then the file loaded by Glide, then a placeholder. It
 * then sets the toggle and the mark button from the selection. The adapter never changes either
 * list itself. A toggle click is forwarded with the position, the new checked state and the mark
 * button to the listener from setOnItemClickListener, which must update the selection and the
 * mark.
 */
package com.garnevia.ptgapp.upImageUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.garnevia.ptgapp.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The album grid: each picture with a toggle over it and a mark showing whether it is picked.
 * A tap is handed to the OnItemClickListener, which decides what picking means.
 */
public class AlbumGridViewAdapter extends BaseAdapter
{
    public interface OnItemClickListener
    {
        void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
    }

    private final Context mContext;
    /**
     * Both lists are stored by reference, so changes the caller makes appear on the next
     * notifyDataSetChanged.
     */
    private final ArrayList<ImageItem> dataList;
    /**
     * May be null; getView then shows every picture as unpicked.
     */
    private final ArrayList<ImageItem> selectedDataList;
    private OnItemClickListener mOnItemClickListener;

    public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList,
                                ArrayList<ImageItem> selectedDataList)
    {
        this.mContext = context;
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount()
    {
        return dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id names a picture only while dataList keeps its
        // order.
        return position;
    }

    private static class ViewHolder
    {
        ImageView imageView;
        ToggleButton toggleButton;
        Button choosetoggle;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        // Inflation and the findViewById lookups run only for a new row. A recycled view brings
        // its holder back through getTag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_imageview, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            holder.choosetoggle = (Button) convertView.findViewById(R.id.choosedbt);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageItem item = dataList.get(position);
        // A bitmap, which ImageItem's doc says a just-taken photo has, wins over the path. Every
        // branch replaces whatever picture a recycled ImageView still shows.
        if (item.getBitmap() != null)
        {
            holder.imageView.setImageBitmap(item.getBitmap());
        } else if (item.imagePath != null)
        {
            Glide.with(mContext).load(new File(item.imagePath)).centerCrop()
                    .placeholder(R.drawable.plugin_camera_no_pictures).into(holder.imageView);
        } else
        {
            holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        }

        // contains relies on equals, which ImageItem does not override. A picture counts as picked
        // only when the very same object is in selectedDataList.
        boolean selected = selectedDataList != null && selectedDataList.contains(item);
        // Both views are reset on every bind, because a recycled row still shows the state of the
        // picture it held before.
        holder.toggleButton.setChecked(selected);
        holder.choosetoggle.setBackgroundResource(selected ? R.drawable.photo_select : R.drawable.photo_unselect);
        // A new listener replaces the recycled row's old one on each bind, so the captured
        // position always matches the picture shown. ToggleButton flips itself before calling the
        // listener, so isChecked gives the state after the tap.
        holder.toggleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnItemClickListener != null)
                {
                    mOnItemClickListener.onItemClick(holder.toggleButton, position,
                            holder.toggleButton.isChecked(), holder.choosetoggle);
                }
            }
        });
        return convertView;
    }
}

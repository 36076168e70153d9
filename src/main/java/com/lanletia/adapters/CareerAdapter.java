/*
 * Lists career resources as cards showing a title, a description and a last-updated line, and
 * hands the tapped Career to the OnCareerOpen callback. The card's icon follows the career type:
 * "video" and "image" show their own fixed icons. Any other type shows the generic icon, loaded
 * with Picasso from the URL given to setIcon or, without one, tinted with the accent colour.
 * setIcon does not notify the adapter, so rows already bound keep their icon until they are bound
 * again.
 */
package com.lanletia.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanletia.R;
import com.lanletia.models.Career;

import java.util.List;

public class CareerAdapter extends RecyclerView.Adapter<CareerAdapter.ViewHolder> {

    private List<Career> careerList;
    private Activity context;
    /**
     * Null until setIcon is called; null or empty selects the tinted fallback.
     */
    private String iconUrl;
    /**
     * Called on every card tap; a null callback makes taps throw NullPointerException.
     */
    private OnCareerOpen callback;

    public interface OnCareerOpen {
        void onSelectCareer(Career career);
    }

    public CareerAdapter(Activity context, List<Career> careerList, OnCareerOpen callback) {
        this.careerList = careerList;
        this.context = context;
        this.callback = callback;
    }

    public void setIcon(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_career_res, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Career career = careerList.get(position);

        holder.tvHandbookDate.setVisibility(View.VISIBLE);
        // updated_at is inserted as given into the last_updated format string, with no date
        // parsing.
        String lastUpdated = String.format(context.getString(R.string.last_updated), career.getUpdated_at());
        holder.tvHandbookDate.setText(lastUpdated);
        holder.tvPDFTitle.setText(career.getTitle());
        holder.tvPDFDescription.setText(career.getDescription());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set anew on each bind, so a recycled card reports the career of
                // its current position.
                callback.onSelectCareer(career);
            }
        });
        String type = career.getType();

        // A switch on a null String throws NullPointerException, so every Career needs a type.
        switch (type) {
            case "video":
                holder.ivVideo.setVisibility(View.VISIBLE);
                holder.ivImage.setVisibility(View.GONE);
                holder.ivIcon.setVisibility(View.GONE);
                break;
            case "image":
                holder.ivVideo.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                holder.ivIcon.setVisibility(View.GONE);
                break;
            default:
                if (iconUrl != null && !iconUrl.isEmpty()) {
                    // Drops any tint a recycled card may carry from the no-URL branch, so the
                    // loaded image keeps its own colours.
                    holder.ivIcon.clearColorFilter();
                    Picasso.get().load(iconUrl).into(holder.ivIcon);
                } else {
                    // Tints whatever drawable the layout gives this view with colorAccent.
                    holder.ivIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
                }
                holder.ivVideo.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.GONE);
                holder.ivIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return careerList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPDFTitle;
        TextView tvPDFDescription;
        ImageView ivVideo;
        ImageView ivImage;
        ImageView ivIcon;
        TextView tvHandbookDate;
        RelativeLayout rllayout;

        ViewHolder(View itemView) {
            super(itemView);

            tvPDFTitle = (TextView) itemView.findViewById(R.id.tv_pdf_title);
            tvPDFDescription = (TextView) itemView.findViewById(R.id.tv_pdf_desc);
            ivVideo = (ImageView) itemView.findViewById(R.id.iv_video_icon);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image_icon);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_handbook_icon);
            tvHandbookDate = itemView.findViewById(R.id.tv_handbook_date);
        }
    }
}

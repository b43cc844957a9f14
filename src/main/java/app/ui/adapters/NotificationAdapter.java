package app.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ixnozo.smartpay.Entities.Notification;
import ixnozo.smartpay.Entities.NotificationBody;
import ixnozo.smartpay.R;
import ixnozo.smartpay.Utils.Utils;

import app.callbacks.ItemClickListener;
import app.ui.helpers.UiHelpers;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

/**
 * Binds notifications into rows showing the date, title, message, an optional image and a trailing
 * icon. Each notification's JSON content is parsed with Gson into a NotificationBody. Unread rows
 * get a platinum background. The trailing icon shows checked, unchecked or an arrow, depending on
 * the item's selected flag and the adapter-wide hasSelection flag. Image URLs containing
 * "logo.png" get a random query the first time one is seen, and the result is kept in
 * cachedImageUrl so later rows can reuse it. Row taps go to the ItemClickListener with the adapter
 * position.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    public Context context;
    public ItemClickListener itemListener;

    public Gson jsonMapper = new Gson();

    public List<Notification> notifications;
    /**
     * This class never sets it to true. When true, unselected rows show an empty circle instead of
     * the arrow.
     */
    public boolean hasSelection;
    /**
     * Stays null until the first logo URL is seen. After that it is written only once and never
     * reset here.
     */
    public String cachedImageUrl = null;

    public NotificationAdapter(List<Notification> notifications, Context context, final ItemClickListener itemListener) {
        this.notifications = notifications;
        this.context = context;
        this.itemListener = itemListener;
        this.hasSelection = false;
    }

    @Override
    public NotificationAdapter.NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = UiHelpers.inflateView(parent, R.layout.notification_list_item_layout, parent, false);
        NotificationAdapter.NotificationViewHolder holder = new NotificationAdapter.NotificationViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.NotificationViewHolder holder, final int position) {

        final Notification notification = notifications.get(position);
        // The content must be JSON matching NotificationBody, and it is parsed again each time the
        // row is bound.
        NotificationBody body = jsonMapper.fromJson(notification.getContent(), NotificationBody.class);
        holder.dateTimeText.setText(Utils.formatDateTime(context, Utils.dateStringToDateTimeWithTimeZone(notification.getDateTime())));
        holder.titleText.setText(body.getTitle());
        holder.messageText.setText(body.getBody());
        // The icon is hidden first, so a recycled row whose body has no image does not keep the
        // previous row's picture.
        holder.notificationIcon.setVisibility(View.GONE);

        if(notification.isRead()) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.platinum));
        }

        if(body.getImageUrl() != null && !body.getImageUrl().equals("")) {
            holder.notificationIcon.setVisibility(View.VISIBLE);
            String imageUrl;
            // the logo URL gets a random query once; later rows reuse that URL
            if(cachedImageUrl == null) {
                if(body.getImageUrl().contains("logo.png")) {
                    // The URL gets "?" plus the decimal text of Math.random(), for example
                    // "...logo.png?0.4172". Because the URL differs from any earlier one, Glide
                    // loads it as a new image.
                    imageUrl = body.getImageUrl() + UiHelpers.newBuilderOf("?").append(String.valueOf(Double.valueOf(Math.random()))).toString();
                    cachedImageUrl = imageUrl;
                } else {
                    imageUrl = body.getImageUrl();
                }
            } else {
                // Reuse requires the cached URL to start with this exact base plus "?". For
                // example, with "a/logo.png?0.5" cached, a body with "b/logo.png" fails the check
                // and loads its plain URL without any random query.
                if(body.getImageUrl().contains("logo.png") && cachedImageUrl.startsWith(body.getImageUrl() + "?")) {
                    // Every later body with the same logo URL gets this first URL.
                    imageUrl = cachedImageUrl;
                } else {
                    imageUrl = body.getImageUrl();
                }
            }
            Glide.with((Context)this.context).load(Uri.parse((String)imageUrl)).into(holder.notificationIcon);
        }

        // Select or Un Select
        if(notification.isSelected()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setImageResource(R.drawable.icon__check_circle__purple);
        } else if (hasSelection){
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.selectIcon.setImageResource(R.drawable.icon_un_check_circle__purple);
        } else {
            holder.selectIcon.setImageResource(R.drawable.icon_arrow_right_outlined);
        }

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder  {
        public ConstraintLayout container;
        public TextView titleText, dateTimeText, messageText;
        public ImageView notificationIcon, selectIcon;


        public NotificationViewHolder(final View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            dateTimeText = (TextView) itemView.findViewById(R.id.tvDateTime);
            notificationIcon = (ImageView) itemView.findViewById(R.id.notificationIcon);
            messageText = (TextView) itemView.findViewById(R.id.tvMessage);
            container = (ConstraintLayout) itemView.findViewById(R.id.mainLayout);
            selectIcon = (ImageView) itemView.findViewById(R.id.iconSelect);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it follows any moves since the row was
                    // bound.
                    itemListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }

}

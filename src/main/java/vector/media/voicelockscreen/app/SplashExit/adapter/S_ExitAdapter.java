/*
 * Shows a list of app entries as a RecyclerView grid or list, each row with a title and an icon
 * loaded by Glide, and opens the matching app or a link when a row is tapped. The activity is used
 * for inflating, image loading, package lookup and launching intents. Binding only fills views,
 * while the tap handler set up once per view holder reads the current adapter position. That
 * handler decides at tap time between launching an installed package and opening a link.
 */
package vector.media.voicelockscreen.app.SplashExit.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pesonal.adsdk.MoreApp_Data;

import java.util.ArrayList;

import vector.media.voicelockscreen.app.R;
import vector.media.voicelockscreen.app.SplashExit.Global.S_Globals;

public class S_ExitAdapter extends RecyclerView.Adapter<S_ExitAdapter.AppListViewHolder>{
    private static LayoutInflater inflater = null;
    public ArrayList<MoreApp_Data> appLists = new ArrayList<MoreApp_Data>();
    private Activity activity;
    public LayoutInflater layoutInflater;
    public View view;
    public SparseBooleanArray mSparseBooleanArray;



    /**
     * Keeps the caller's list itself rather than a copy, so the item count and every tap read
     * whatever that list holds at the time.
     */
    public S_ExitAdapter(Activity activity, ArrayList<MoreApp_Data> applist) {
        appLists = applist;
        this.activity = activity;
        mSparseBooleanArray = new SparseBooleanArray(applist.size());
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }



    /**
     * Uses the position as the id, so an id follows the slot rather than the app whenever the list
     * is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(final AppListViewHolder holder, final int position) {

        holder.appTitle.setText(appLists.get(position).getAppName());
        // Selecting the title is what lets a TextView with marquee ellipsizing scroll long names.
        holder.appTitle.setSelected(true);

        // Glide loads the image off the main thread and shows the launcher icon until the bitmap
        // arrives, then center-crops it into the icon view.
        Glide.with(activity).asBitmap().load(appLists.get(position).getAppImage())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_launcher)
                ).into(holder.appIcon);

        // setClipToOutline exists only from API 21, so the guard keeps older devices from failing
        // on the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.appIcon.setClipToOutline(true);
        }

    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself. The field
        // only keeps the most recently inflated row.
        view = layoutInflater.inflate(R.layout.s_exit_list_item, parent, false);
        return new AppListViewHolder(view);
    }


    public class AppListViewHolder extends RecyclerView.ViewHolder {
        public TextView appTitle;
        public ImageView appIcon;
        public LinearLayout cardView;

        public AppListViewHolder(View view) {
            super(view);
            appIcon = (ImageView) view.findViewById(R.id.ivApp);
            appTitle = (TextView) view.findViewById(R.id.txtName);
            cardView = (LinearLayout) view.findViewById(R.id.card_view);

            // Registered once per holder, so the position is read when the row is tapped, not when
            // it was bound, and stays correct after recycling.
            cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view2) {
                    if (appLists.get(getAdapterPosition()).getInstall()) {
                        PackageManager manager = activity.getPackageManager();
                        Intent i = manager.getLaunchIntentForPackage(appLists.get(getAdapterPosition()).getAppPackageName());
                        // The launch intent is null when the package has no launchable activity,
                        // and in that case the tap does nothing.
                        if (i != null) {
                            activity.startActivity(i);
                        }
                    } else {
                        try{
                            // A name such as "Name,target" splits into two parts, and the second
                            // part is opened as a URI. A name without a comma falls back to the
                            // store URL that S_Globals.getPlaystoreUrl builds from the package
                            // name.
                            String []appName=appLists.get(getAdapterPosition()).getAppName().split(",");
                            if(appName.length>1)
                            {
                                Uri uri = Uri.parse(appName[1]);
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }else {
                                Uri uri = Uri.parse(S_Globals.getPlaystoreUrl(appLists.get(getAdapterPosition()).getAppPackageName()));
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                        }catch (ActivityNotFoundException e){
                            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }


}

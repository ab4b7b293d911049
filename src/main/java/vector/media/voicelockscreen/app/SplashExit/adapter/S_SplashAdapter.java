/*
 * Adapts a list of app entries to card rows for a RecyclerView, showing each entry's name and a
 * Glide-loaded icon. Tapping a card either launches the app if the entry is marked installed, or
 * opens a link taken from the name or a store URL built from the package name. Everything runs
 * through a plain Context, which is used to inflate rows, load images, look up packages and start
 * activities.
 */
package vector.media.voicelockscreen.app.SplashExit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pesonal.adsdk.MoreApp_Data;

import java.util.ArrayList;

import vector.media.voicelockscreen.app.R;
import vector.media.voicelockscreen.app.SplashExit.Global.S_Globals;

public class S_SplashAdapter extends RecyclerView.Adapter<S_SplashAdapter.AppListViewHolder> {


    public ArrayList<MoreApp_Data> appLists = new ArrayList<MoreApp_Data>();
    public Context context;
    public LayoutInflater layoutInflater;
    public View view;


    /**
     * Holds a reference to the caller's list rather than a copy, so changes the caller makes to
     * that list show up in the count and in taps.
     */
    public S_SplashAdapter(Context context, ArrayList<MoreApp_Data> applist) {
        this.context = context;
        this.appLists = applist;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }




    @Override
    public void onBindViewHolder(final AppListViewHolder holder, final int position) {
        holder.appTitle.setText(appLists.get(position).getAppName());
        // The launcher icon acts as the placeholder until Glide delivers the bitmap, which is then
        // center-cropped into the view.
        Glide.with(context).asBitmap().load(appLists.get(position).getAppImage())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_launcher)
                ).into(holder.appIcon);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself. The field
        // holds only the most recent row.
        view = layoutInflater.inflate(R.layout.s_splash_list_item, parent, false);
        return new AppListViewHolder(view);
    }


    public class AppListViewHolder extends RecyclerView.ViewHolder {
        public TextView appTitle;
        public ImageView appIcon;
        public CardView cardView;

        public AppListViewHolder(View view) {
            super(view);
            appTitle = (TextView) view.findViewById(R.id.txtName);
            // The title is selected once, when the holder is created, rather than on each bind.
            // Because the holder's view stays the same through recycling, the marquee keeps
            // working.
            appTitle.setSelected(true);
            appIcon = (ImageView) view.findViewById(R.id.imgLogo);
            cardView = (CardView) view.findViewById(R.id.card_view);
            // The tap looks up its entry through getAdapterPosition when the card is tapped, so
            // the link follows whatever item is bound to the card at that moment.
            cardView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view2) {
                    if (appLists.get(getAdapterPosition()).getInstall()) {
                        PackageManager manager = context.getPackageManager();
                        Intent i = manager.getLaunchIntentForPackage(appLists.get(getAdapterPosition()).getAppPackageName());
                        // A null launch intent means the package has no launchable activity, so
                        // the tap is ignored.
                        if (i != null) {
                            context.startActivity(i);
                        }
                    } else {
                        try{
                            // Splitting "Name,target" on the comma makes the second part the URI
                            // to open. With no comma, the URL that S_Globals.getPlaystoreUrl
                            // builds from the package name is opened instead.
                            String []appName=appLists.get(getAdapterPosition()).getAppName().split(",");
                            if(appName.length>1)
                            {
                                Uri uri = Uri.parse(appName[1]);
                                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }else {
                                Uri uri = Uri.parse(S_Globals.getPlaystoreUrl(appLists.get(getAdapterPosition()).getAppPackageName()));
                                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            }
                        }catch (ActivityNotFoundException e){
                            // Reached when no app on the device resolves the VIEW intent.
                            Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }
}

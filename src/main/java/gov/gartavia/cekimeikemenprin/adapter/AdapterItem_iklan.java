/*
 * Shows a list of Item2 records in a RecyclerView, one card per record, filling five TextViews
 * with the record's appid, admobappid, bannerid, interid and statusid strings. The adapter reads
 * straight from the list it was given, so getItemCount and onBindViewHolder follow whatever that
 * list holds when the RecyclerView refreshes. The context passed in must be a ReadActivity_Iklan.
 */
package gov.gartavia.cekimeikemenprin.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.gartavia.cekimeikemenprin.R;
import gov.gartavia.cekimeikemenprin.ReadActivity_Iklan;

import java.util.ArrayList;

public class AdapterItem_iklan extends RecyclerView.Adapter<AdapterItem_iklan.ViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * RecyclerView is told to refresh.
     */
    private ArrayList<Item2> daftarItem;
    private Context context;
    FirebaseDataListener listener;

    public AdapterItem_iklan(ArrayList<Item2> daftarItem, Context context) {
        this.daftarItem = daftarItem;
        this.context = context;

        // The cast throws ClassCastException unless the adapter is built from a
        // ReadActivity_Iklan, and that activity must implement FirebaseDataListener for this
        // assignment to compile.
        listener = (ReadActivity_Iklan)context;
    }

    @Override
    public AdapterItem_iklan.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Reuses the item_web row layout; passing false for attachToRoot leaves attaching the row
        // to RecyclerView.
        View view = inflater.inflate(R.layout.item_web, parent, false);
        return new AdapterItem_iklan.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterItem_iklan.ViewHolder holder, int position) {
        // Each string is read from the record at this position; a null field shows as empty text
        // in its TextView.
        final String appid = daftarItem.get(position).getAppid();
        final String admobappid = daftarItem.get(position).getAdmobappid();
        final String bannerid= daftarItem.get(position).getBannerid();
        final String interid= daftarItem.get(position).getInterid();
        final String statusid= daftarItem.get(position).getStatusid();

        holder.t_appid .setText(appid);
        holder.t_admobid.setText(admobappid);
        holder.t_bannerid.setText(bannerid);
        holder.t_interid.setText(interid);
        holder.t_statusid.setText(statusid);
    }

    @Override
    public int getItemCount() {
        return daftarItem.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView t_appid, t_admobid, t_bannerid, t_interid, t_statusid;
        CardView cvMain;

        ViewHolder(View view) {
            super(view);
            // Views are looked up once per holder, so binding a recycled row does not repeat
            // findViewById.
            t_appid = view.findViewById(R.id.et_appid);
            t_admobid = view.findViewById(R.id.et_admob_id);
            t_bannerid = view.findViewById(R.id.et_bannerid);
            t_interid = view.findViewById(R.id.et_interid);
            t_statusid = view.findViewById(R.id.et_statusid);
            cvMain = view.findViewById(R.id.cv_main);

        }
    }

    //interface untuk berkomunikasi dengan ReadActivity
    public interface FirebaseDataListener{
        void onDeleteData(Item item, int position);
    }

}

/*
 * Lists Item records (website name and description) in a RecyclerView and turns taps on each card
 * into navigation. A short tap opens WesiteActivity with the tapped Item as the Serializable
 * "data" extra and finishes the current activity. A long press opens a dialog: its Edit button
 * opens CreateActivity_Web with the same extra, and its Delete button hands the item and its
 * position to the listener. The context passed in is used both to start activities and as that
 * listener, so it must be a ReadActivity_web.
 */
package gov.gartavia.cekimeikemenprin.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import gov.gartavia.cekimeikemenprin.CreateActivity_Web;
import gov.gartavia.cekimeikemenprin.R;
import gov.gartavia.cekimeikemenprin.ReadActivity_web;
import gov.gartavia.cekimeikemenprin.WesiteActivity;

import java.util.ArrayList;

public class AdapterItem_web extends RecyclerView.Adapter<AdapterItem_web.ViewHolder> {
    private ArrayList<Item> daftarItem;
    private Context context;
    FirebaseDataListener listener;

    public AdapterItem_web(ArrayList<Item> daftarItem, Context context) {
        this.daftarItem = daftarItem;
        this.context = context;

        // Throws ClassCastException at runtime unless the context is a ReadActivity_web; deleting
        // the data itself is left to that activity through onDeleteData.
        listener = (ReadActivity_web)context;
    }

    @Override
    public AdapterItem_web.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_web, parent, false);
        return new AdapterItem_web.ViewHolder(view);
    }

    /**
     * Listeners are attached again on every bind, replacing those left from the row's previous
     * item, and each one closes over the position passed to this call.
     */
    @Override
    public void onBindViewHolder(final AdapterItem_web.ViewHolder holder, final int position) {
        final String namaWeb = daftarItem.get(position).getNamaWeb();
        final String des_web = daftarItem.get(position).getDes_web();

        System.out.println("BARANG DATA one by one "+position+daftarItem.size());

        //Ketika cardview diklik, pindah ke WesiteActivity
        holder.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Item travels inside the Intent because it is Serializable; finishing
                // afterwards removes this list from the back stack, so Back from the website
                // screen does not return here.
                context.startActivity(WesiteActivity.getActIntent((Activity) context).putExtra("data", daftarItem.get(position)));
                ((Activity)context).finish();
            }
        });

        //Ketika cardview ditekan lama, tampil dialog
        holder.cvMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A new Dialog is built on each long press from dialog_view, which must contain
                // bt_edit_data and bt_delete_data, or the setOnClickListener calls below throw
                // NullPointerException.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_view);
                dialog.setTitle("Pilih Aksi");
                dialog.show();
                Button btnEdit = dialog.findViewById(R.id.bt_edit_data);
                Button btnDelete = dialog.findViewById(R.id.bt_delete_data);

                //aksi btnEdit ketika diklik, pindah ke activity CreateActivity_Web
                btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissed first because this activity is not finished here, so the list
                        // comes back without the dialog still open.
                        dialog.dismiss();
                        //open edit menu
                        context.startActivity(CreateActivity_Web.getActIntent((Activity) context).putExtra("data", daftarItem.get(position)));
                    }
                });

                //aksi btnDelete ketika diklik, hapus item
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Removing the row is up to the listener; this adapter never changes
                        // daftarItem itself.
                        listener.onDeleteData(daftarItem.get(position), position);
                    }
                });

                // Returning true marks the long press as consumed, so the short-click listener
                // does not also fire.
                return true;
            }
        });

        holder.tvTitle.setText(namaWeb);
        holder.txtdes.setText(des_web);

    }

    @Override
    public int getItemCount() {
        return daftarItem.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,txtdes;
        CardView cvMain;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_namaweb);
            txtdes = view.findViewById(R.id.txt_deskripsi);
            cvMain = view.findViewById(R.id.cv_main);
        }
    }

    //interface untuk berkomunikasi dengan ReadActivity
    public interface FirebaseDataListener{
        void onDeleteData(Item item, int position);
    }

}

/*
 * Shows peer devices, each given as a map read by the keys "name" and "address", in a
 * RecyclerView. Taps and long presses on a row go to one optional ItemClickListener, together with
 * the row's current adapter position.
 */
package com.dorrevik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.R;

import java.util.HashMap;
import java.util.List;

/**
 * WiFi直连搜索到的设备：每行显示名称（"name"）和地址（"address"）。
 */
public class WifiDirectAdapter extends RecyclerView.Adapter<WifiDirectAdapter.PeerHolder> {
    /**
     * Kept by reference from the constructor, so getItemCount and binding read the caller's list
     * as it is now; after changing it, the caller has to notify the adapter.
     */
    private List<HashMap<String, String>> peers;
    private ItemClickListener listener;

    public WifiDirectAdapter(List<HashMap<String, String>> peers) {
        this.peers = peers;
    }

    /**
     * The click handlers read this field when a tap happens, so a listener set after binding still
     * gets events; while it is null, taps do nothing.
     */
    public void SetOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PeerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_direct_item, parent, false);
        return new PeerHolder(view);
    }

    @Override
    public void onBindViewHolder(final PeerHolder holder, int position) {
        // A map without the key gives null from HashMap.get, and that null is passed to setText.
        holder.name.setText(peers.get(position).get("name"));
        holder.address.setText(peers.get(position).get("address"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses getAdapterPosition rather than the bound position, so the index follows
                    // inserts and removals made since binding; it can be RecyclerView.NO_POSITION
                    // (-1) while such a change is not yet laid out.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press even when no listener is set, so the
                // click listener is not also fired for the same gesture.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return peers.size();
    }

    class PeerHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView address;

        PeerHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int pos);
    }
}

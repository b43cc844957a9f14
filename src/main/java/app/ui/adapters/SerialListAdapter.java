package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.helpers.UiHelpers;
import ixnozo.smartpay.Entities.SavedEvoucherReport;
import ixnozo.smartpay.R;

/**
 * This class is an adapter or controller for evoucher serials.
 * It represents a serial item within the serial RecyclerView.
 *
 * <p>Each SavedEvoucherReport model object holds the data relevant to an evoucher serial.
 */
public class SerialListAdapter extends RecyclerView.Adapter<SerialListAdapter.SerialViewHolder> {

    public interface SerialSelectionListener{
    }

    public List<SavedEvoucherReport> serials;
    /**
     * Static, so it is shared by every instance of this adapter.
     */
    public static SerialSelectionListener selectionListener;

    /**
     * Each SerialViewHolder holds a reference to the layout for an item in the RecyclerView.
     */
    public static class SerialViewHolder extends RecyclerView.ViewHolder {

        public TextView serialView;
        public TextView amountView;
        public ImageView checkBox;

        public SerialViewHolder(View v) {
            super(v);
            serialView = v.findViewById(R.id.tvSerialNumber);
            amountView = v.findViewById(R.id.tvAmount);
            checkBox = v.findViewById(R.id.selectBox);
        }
    }

    public SerialListAdapter(List<SavedEvoucherReport> savedEvoucherReports, Context ctx) {
        this.serials = savedEvoucherReports;
    }


    @Override
    public SerialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiHelpers.inflateView(parent, R.layout.serial_list_item_layout, parent, false);
        return new SerialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SerialViewHolder holder, int position) {
        SavedEvoucherReport report = serials.get(position);
        holder.serialView.setText(report.getSerial());
        holder.amountView.setText(new StringBuilder().append("Rs. ").append(report.getAmount()).toString());
        // The checkbox image follows isSelected on every bind, so a recycled row never shows an
        // old state.
        if(report.isSelected()){
            holder.checkBox.setImageResource(R.drawable.select_check_box_icon);
        } else {
            holder.checkBox.setImageResource(R.drawable.check_box_icon);
        }
        // A new listener on each bind, so the captured position matches the row bound last.
        holder.checkBox.setOnClickListener(new SavedReportClickListener(position));
    }

    /**
     * Returns the size of the dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        return serials.size();
    }


    /**
     * Returns a new list of the selected items in list order. It is empty when none are selected.
     */
    public List<SavedEvoucherReport> getSelectedSerials() {
        List<SavedEvoucherReport> selectedReports = new ArrayList<>();
        for(SavedEvoucherReport report: serials){
            if(report.isSelected())
                selectedReports.add(report);
        }

        return selectedReports;
    }
}

/*
 * Shows a popup menu for one saved video in ActivityCreation's adapter and carries out delete,
 * rename or share for the path at the stored position. Delete asks for confirmation in a dialog,
 * removes the file and the list entry, and warns when the list is left empty. Rename looks the
 * file up by name in the "Boomerang Video" folder of external storage, renames it to the typed
 * name plus ".mp4", and has the activity reload its videos. Share runs a media scan of the path
 * and hands the result to ShareScanListener.
 */
package ixterio.videolooping.boomerate.boomerangvideo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import ixterio.videolooping.boomerate.boomerangvideo.R;

public class VideoItemMenuListener implements View.OnClickListener {
    public final ActivityCreation.VideoAdapter owner;
    public final int position;

    public VideoItemMenuListener(ActivityCreation.VideoAdapter videoAdapter, int i) {
        this.owner = videoAdapter;
        this.position = i;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.owner.context, view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // The delete dialog uses the customDialog style and is sized to fill the
                    // window before it is shown.
                    case R.id.cre_delete:

                        final Dialog dialog1 = new Dialog(owner.context, R.style.customDialog);
                        dialog1.setContentView(R.layout.delete_dialog);


                        dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);

                        final TextView txt_cancel = dialog1.findViewById(R.id.txt_cancel);
                        final TextView txt_ok = dialog1.findViewById(R.id.txt_ok);

                        txt_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog1.dismiss();
                            }
                        });

                        txt_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A file that is already gone is skipped, but the list entry is
                                // removed either way.
                                File file = new File(owner.paths.get(position));
                                if (file.exists()) {
                                    file.delete();
                                }
                                ActivityCreation.VideoAdapter videoAdapter = owner;
                                // Removing by index shifts every later path down one place;
                                // notifyDataSetChanged then redraws the list from the shortened
                                // paths.
                                videoAdapter.paths.remove(position);
                                owner.notifyDataSetChanged();

                                // The message shows once the last entry has been deleted.
                                if (owner.paths.size()==0){
                                    Toast.makeText(owner.activity, "No Image Found..", Toast.LENGTH_SHORT).show();
                                }
                                dialog1.dismiss();
                            }
                        });

                        dialog1.show();
                        // After show, the window is widened to full width but its height is reset
                        // to wrap its content, replacing the full-height layout set earlier.
                        WindowManager.LayoutParams layoutParams1 = new WindowManager.LayoutParams();
                        Window window1 = dialog1.getWindow();
                        layoutParams1.copyFrom(window1.getAttributes());

                        layoutParams1.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams1.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        window1.setAttributes(layoutParams1);
                        break;
                    case R.id.cre_rename:

                        final Dialog dialog = new Dialog(owner.context);
                        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested
                        // before setContentView, so this call comes first.
                        dialog.requestWindowFeature(1);
                        dialog.setContentView(R.layout.rename_dialog);
                        // Not cancelable, so only the two buttons close the dialog; the
                        // ColorDrawable of 0 makes the window background transparent.
                        dialog.setCancelable(false);

                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                        final EditText nameInput = (EditText) dialog.findViewById(R.id.ren_edittext);

                        TextView cancelView = dialog.findViewById(R.id.ren_cancel);
                        TextView okView = dialog.findViewById(R.id.ren_ok);

                        okView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The emptiness check runs before trimming, so a name made only of
                                // spaces passes and becomes ".mp4" below.
                                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                                    nameInput.setError("Please Enter File Name");
                                    return;
                                }
                                // The dialog closes before the rename, so a failure is reported
                                // only by a toast afterwards.
                                dialog.dismiss();

                                File file1 = new File(Environment.getExternalStorageDirectory() + "/Boomerang Video/");
                                file1.toString();
                                String oldName = null;
                                if (file1.exists()) {

                                    // Finds the folder entry whose name matches the selected
                                    // path's file name, ignoring case, among files whose names
                                    // contain ".mp4"; if several match, the last one wins.
                                    File[] files = file1.listFiles();
                                    for (File file : files) {
                                        boolean isFile = file.isFile();
                                        if (isFile) {
                                            if (file.getName().contains(".mp4")) {
                                                if (file.getName().equalsIgnoreCase(new File(owner.paths.get(position)).getName())) {
                                                    oldName = file.getName();
                                                }
                                            }
                                        }
                                    }
                                    // A file that is no longer in the folder is left alone.
                                    if (oldName == null) {
                                        return;
                                    }
                                    File oldFile = new File(file1, oldName);
                                    String newName = nameInput.getText().toString().trim();

                                    // The typed name is trimmed and given the extension; for
                                    // example, " trip " becomes "trip.mp4" in the same folder.
                                    File newFile = new File(file1, newName + ".mp4");

                                    if (oldFile.exists()) {
                                        // loadVideos runs whether or not the rename succeeded, so
                                        // the list is refreshed from disk in both cases.
                                        if (!oldFile.renameTo(newFile)) {
                                            Toast.makeText(owner.activity, "Rename failed", Toast.LENGTH_SHORT).show();
                                        }
                                        owner.activity.loadVideos();
                                    }

                                }
                            }
                        });

                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;

                    case R.id.cre_share:

                        final ActivityCreation.VideoAdapter adapter = owner;
                        String path = owner.paths.get(position);
                        // The path is scanned into the media store with no MIME types given, and
                        // ShareScanListener, holding the adapter, is called when the scan
                        // completes.
                        MediaScannerConnection.scanFile(adapter.context, new String[]{path}, null, new ShareScanListener(adapter));
                        break;
                    default:
                        break;
                }
                // Every branch reaches this return, so each menu click reports false.
                return false;
            }
        });
        // The menu is inflated after the listener is set and then shown anchored to the clicked
        // view.
        popupMenu.inflate(R.menu.main_menu2);
        popupMenu.show();
    }
}

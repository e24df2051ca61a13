// Stand-in for YImagePicker (not served): lists the images in the device's Pictures and DCIM
// folders, lets the user choose one and hands its path back; cancelling, or having none, reports
// onPickFailed. No camera.
package com.ypx.imagepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagePicker {

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    public static class MultiPickerBuilder {
        private final IPickerPresenter presenter;
        /**
         * Here that is only JPEG, while YImagePicker's MimeType also covers PNG, GIF, video and
         * other kinds.
         */
        private List<MimeType> mimeTypes = Arrays.asList(MimeType.values());

        MultiPickerBuilder(IPickerPresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * The count is ignored, as is each setter that only returns the builder. The dialog hands
         * back exactly one image, with no camera, preview or original-size choice, unlike
         * YImagePicker, which honours these settings in its own picker screen.
         */
        public MultiPickerBuilder setMaxCount(int count) {
            return this;
        }

        public MultiPickerBuilder setColumnCount(int count) {
            return this;
        }

        public MultiPickerBuilder setOriginal(boolean original) {
            return this;
        }

        public MultiPickerBuilder mimeTypes(MimeType... types) {
            mimeTypes = Arrays.asList(types);
            return this;
        }

        public MultiPickerBuilder setSelectMode(int mode) {
            return this;
        }

        public MultiPickerBuilder setDefaultOriginal(boolean original) {
            return this;
        }

        public MultiPickerBuilder setPreviewVideo(boolean preview) {
            return this;
        }

        public MultiPickerBuilder showCamera(boolean show) {
            return this;
        }

        public MultiPickerBuilder showCameraOnlyInAllMediaSet(boolean show) {
            return this;
        }

        public MultiPickerBuilder setPreview(boolean preview) {
            return this;
        }

        public MultiPickerBuilder setVideoSinglePick(boolean single) {
            return this;
        }

        public MultiPickerBuilder setSinglePickWithAutoComplete(boolean auto) {
            return this;
        }

        public MultiPickerBuilder setSinglePickImageOrVideoType(boolean image) {
            return this;
        }

        public MultiPickerBuilder setSingleCropCutNeedTop(boolean top) {
            return this;
        }

        /**
         * The folders are scanned on the calling thread before a plain dialog opens, where
         * YImagePicker starts its own picker activity and reads the media store.
         */
        public void pick(final Activity activity, final OnImagePickCompleteListener2 listener) {
            List<ImageItem> images = new ArrayList<>();
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
            if (images.isEmpty()) {
                listener.onPickFailed(PickerError.MEDIA_NOT_FOUND);
                return;
            }
            final int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
            final ArrayAdapter<ImageItem> adapter = new ArrayAdapter<ImageItem>(activity, 0, images) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    LinearLayout row = new LinearLayout(activity);
                    ImageView thumb = new ImageView(activity);
                    row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                    presenter.displayImage(thumb, getItem(position), size);
                    TextView name = new TextView(activity);
                    name.setText(getItem(position).toString());
                    row.addView(name);
                    return row;
                }
            };
            new AlertDialog.Builder(activity)
                    .setTitle("选择图片")
                    .setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ArrayList<ImageItem> picked = new ArrayList<>();
                            picked.add(adapter.getItem(which));
                            listener.onImagePickComplete(picked);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            listener.onPickFailed(PickerError.CANCEL);
                        }
                    })
                    .show();
        }

        private void collect(File dir, List<ImageItem> images) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) {
                return;
            }
            Arrays.sort(files);
            for (File file : files) {
                if (file.isDirectory()) {
                    collect(file, images);
                } else {
                    for (MimeType type : mimeTypes) {
                        if (type.matches(file.getName())) {
                            images.add(new ImageItem(file.getAbsolutePath()));
                            break;
                        }
                    }
                }
            }
        }
    }
}

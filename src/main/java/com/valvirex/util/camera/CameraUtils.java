/*
 * Lets the user take a photo or pick one from the gallery, then saves a reduced JPEG copy where
 * CameraResultConfig says. showImagePickOption shows a two-item dialog. The camera item creates a
 * temp file and starts a capture that writes into it, while the gallery item starts an
 * ACTION_PICK; both are started for result on the config's Activity. That Activity passes the
 * request code and result Intent to processResult on the same instance, which decodes, shrinks and
 * writes the image and then calls setImage and onImagePicked. Any failure is reported through
 * showError.
 */
package com.valvirex.util.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.valvirex.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraUtils {
    /**
     * Request codes the Activity gets back in onActivityResult and must pass to processResult as
     * requestType.
     */
    public static final int REQ_CAPTURE_IMAGE = 111;
    public static final int REQ_CHOOSE_IMAGE = 112;


    CameraResultConfig cameraResultConfig;
    CameraActionCallbacks cameraActionCallbacks;
    /**
     * Set by showCamera to the temp file the camera writes into; the camera branch of
     * processResult reads it, so both calls must go to the same instance.
     */
    Uri cameraImageUri;
    /**
     * Null until processResult reaches a save; built as targetPath plus targetFileName.
     */
    String resultPath;

    public CameraUtils(CameraResultConfig cameraResultConfig, CameraActionCallbacks cameraActionCallbacks) {
        this.cameraResultConfig = cameraResultConfig;
        this.cameraActionCallbacks = cameraActionCallbacks;
    }

    public void showImagePickOption(String dialogTitle) {
        // onClick compares the tapped label with these exact strings, so any change here must
        // match there; the first item starts the camera and the second the gallery picker.
        final CharSequence[] options = {"Ambil dari Kamera", "Pilih dari Galeri"};

        AlertDialog.Builder builder = new AlertDialog.Builder(cameraResultConfig.activity);
        builder.setTitle(dialogTitle);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Ambil dari Kamera")) {
                    dialog.dismiss();
                    showCamera();
                } else if (options[item].equals("Pilih dari Galeri")) {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    cameraResultConfig.activity.startActivityForResult(intent, REQ_CHOOSE_IMAGE);
                }
            }
        });
        builder.show();
    }

    public Uri getCameraImageUri() {
        return cameraImageUri;
    }

    public String getResultPath() {
        return resultPath;
    }

    /* Camera action */
    private void showCamera() {
        // createTempFile puts a random part between prefix and suffix in the public Pictures
        // folder, e.g. 'photo' and 'jpg' give something like photo12345.jpg; after an IOException
        // the method returns without launching anything.
        File photoFile = null;
        try {
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            photoFile = File.createTempFile(cameraResultConfig.getTargetFileName(), "." + cameraResultConfig.getTargetFiletype(), storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (photoFile != null) {
            cameraImageUri = Uri.fromFile(photoFile);
            Intent mPictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Continues only if some app can handle image capture; otherwise showError is called.
            if (mPictureIntent.resolveActivity(cameraResultConfig.getActivity().getPackageManager()) != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File photoFile2 = new File(Uri.fromFile(photoFile).getPath());
                    Uri photoURI = FileProvider.getUriForFile(cameraResultConfig.getActivity(), cameraResultConfig.getActivity().getPackageName()+".provider", photoFile2);

                    mPictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                } else {
                    mPictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
                // Lets the receiving camera app read the content Uri.
                mPictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraResultConfig.getActivity().startActivityForResult(mPictureIntent, REQ_CAPTURE_IMAGE);
            } else {
                genericError();
            }
        }
    }

    private void genericError() {
        cameraActionCallbacks.showError("Gagal mengambil gambar.");
    }

    public void processResult(final int requestType, final Intent returnedData) {
        if (requestType == REQ_CAPTURE_IMAGE) {
            // Null when showCamera never ran on this instance or could not create its temp file.
            if (cameraImageUri == null) {
                genericError();
            } else {
                Utils.log("image path:" + cameraImageUri.getPath());
                // Decodes the capture from the temp file and reduces it through the Utils helpers,
                // with 200 as the size arguments; if they yield null, compress throws and the
                // catch reports the generic error.
                Bitmap resizedBitmap = Utils.scaleDownBitmap(Utils.decodeSampledBitmapFromFile(cameraImageUri.getPath(), 200,200), 200.0F, true);

                final String path = cameraResultConfig.getTargetPath();
                final String fileName = cameraResultConfig.getTargetFileName();

                final File destination = new File(path, fileName);

                try {
                    FileOutputStream fo = new FileOutputStream(destination);
                    // Always JPEG at quality 85; setImage and onImagePicked run only after the
                    // stream is flushed and closed.
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fo);
                    fo.flush();
                    fo.close();
                    cameraActionCallbacks.setImage(cameraResultConfig.getTargetImage(), destination.getAbsolutePath());
                    resultPath = path+fileName;

                    Log.d("picture-path", resultPath);

                    cameraActionCallbacks.onImagePicked();
                } catch (Exception e) {
                    e.printStackTrace();
                    genericError();
                }
            }
        } else {
            // Every request code other than REQ_CAPTURE_IMAGE is handled as a gallery pick; a null
            // result Intent means no item came back.
            if (returnedData == null) {
                genericError();
            } else {
                Uri selectedImage = returnedData.getData();
                String[] filePath = { MediaStore.Images.Media.DATA };
                // Reads the file path from the DATA column of the chosen item and then writes a
                // JPEG copy of the picked file to the target path, as the camera branch does.
                Cursor c = cameraResultConfig.getActivity().getContentResolver().query(selectedImage,filePath, null, null, null);
                // A null cursor or an empty one gives no path to read, so the cursor is closed
                // before the error is reported.
                if (c == null || !c.moveToFirst()) {
                    if (c != null) {
                        c.close();
                    }
                    genericError();
                    return;
                }
                int columnIndex = c.getColumnIndex(filePath[0]);
                String pickedPath = c.getString(columnIndex);
                c.close();
                Bitmap resizedBitmap = Utils.scaleDownBitmap(Utils.decodeSampledBitmapFromFile(pickedPath, 200,200), 200.0F, true);
                // Set before the write, so it holds the target path even if the save below fails.
                resultPath = cameraResultConfig.getTargetPath() + cameraResultConfig.getTargetFileName();
                try {
                    FileOutputStream fo = new FileOutputStream(resultPath);
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fo);
                    fo.flush();
                    fo.close();

                    Log.d("picture-path", resultPath);
                    Utils.log("filepath:"+resultPath);

                    File f = new File(resultPath);
                    if (f.exists()) {
                        Utils.log("exist");
                    }
                    cameraActionCallbacks.setImage(cameraResultConfig.getTargetImage(), resultPath);
                    cameraActionCallbacks.onImagePicked();
                } catch (Exception e) {
                    e.printStackTrace();
                    genericError();
                }
            }
        }
    }
}

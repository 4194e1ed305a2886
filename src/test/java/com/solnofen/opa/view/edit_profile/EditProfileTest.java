/*
 * Tests the profile editor end to end against the test backend: saving name and address, changing
 * the photo from the gallery or the camera, and handling errors. openEditor starts the editor the
 * way the profile tab's menu does and stops the main screen beneath it. A test can then restart
 * that screen and check it shows what the editor saved. pickFromGallery stubs the content
 * resolver's cursor and answers the picker intent. TestBackend.failAt is set before a call to one
 * endpoint, and the test then expects the connection error toast.
 */
package com.solnofen.opa.view.edit_profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.view.image_view.ImageViewerActivity;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.main.profile.ProfileTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Set only by tests that open the main screen; tearDown destroys it when present.
     */
    ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Pending main-thread work runs before the main screen is torn down.
        ShadowLooper.idleMainLooper();
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The profile tab's edit item, with the main screen stopped under the editor. */
    public static EditProfileActivity openEditor(ActivityController<MainActivity> controller) {
        Toolbar toolbar = (Toolbar) controller.get().findViewById(R.id.toolbar);
        // The menu item is triggered directly instead of tapped, and the intent it starts is then
        // read from the shadow.
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // The main screen is paused and stopped as when another activity covers it, so a later
        // restart().resume() replays its return.
        controller.pause().stop();
        return Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
    }

    @Test
    public void editsNameAndAddressFromTheProfileTab() throws Exception {
        User user = TestBackend.signIn(TestBackend.newCustomer("rahasia1"), "rahasia1");
        controller = ProfileTest.openProfileTab(true);
        MainActivity main = controller.get();
        EditProfileActivity edit = openEditor(controller);
        ((EditText) edit.findViewById(R.id.et_user_name)).setText("Siti Aminah");
        ((EditText) edit.findViewById(R.id.et_address)).setText("Jl. Kebon Sirih 1");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving goes through the backend in the background, and the editor finishing marks that
        // it is done.
        TestBackend.idleUntil(edit::isFinishing);
        assertEquals("Berhasil memperbarui profil", ShadowToast.getTextOfLatestToast());

        // The backend's copy is read back through the API to show the change reached the server;
        // the local database copy is checked next.
        User stored = TestBackend.service().getUserDetail(user.getUserId()).execute().body().getObject().get(0);
        assertEquals("Siti Aminah", stored.getName());
        assertEquals("Jl. Kebon Sirih 1", stored.getAddress());
        assertEquals("Siti Aminah", DBController.getInstance().getUser(user.getUserId()).getName());
        // Restarting the covered main screen checks that it shows the new name and address on
        // return.
        controller.restart().resume();
        assertEquals("Siti Aminah", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Jl. Kebon Sirih 1", ((TextView) main.findViewById(R.id.tv_address)).getText().toString());
    }

    /** Picks an item from a gallery that answers with the given file, or with no cursor when null. */
    private static void pickFromGallery(EditProfileActivity edit, File picked) {
        // A null cursor stands for a gallery that returns nothing; otherwise the cursor answers
        // every column lookup with column 0 and the file's path.
        shadowOf(edit.getContentResolver()).setCursor(picked == null ? null : new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return picked.getPath(); }
            @Override public void close() { }
        });
        // Pending UI work runs first, so the click reaches a settled screen.
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.iv_avatar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the avatar dialog is taken as the gallery choice; the picker intent it starts
        // is answered with a content URI, which the cursor above resolves to a file.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gallery/7")));
    }

    @Test
    public void aGalleryPhotoIsUploadedAsACopyAndAnErrorStatusShowsTheConnectionError() throws Exception {
        TestBackend.signIn(TestBackend.newCustomer("rahasia1"), "rahasia1");
        // Camera and storage permissions are granted up front, so the gallery path doesn't stop at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // With no cursor the picked image can't be read, and the editor shows its failure toast.
        pickFromGallery(edit, null);
        assertEquals("Gagal mengambil gambar.", ShadowToast.getTextOfLatestToast());

        File original = new File(edit.getCacheDir(), "IMG_0007.jpg");
        // An 8 × 8 JPEG is enough to upload, and its bytes are kept for comparison afterwards.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", original);
        byte[] bytes = Files.readAllBytes(original.toPath());
        pickFromGallery(edit, original);
        TestBackend.idleUntil(() -> "Berhasil mengganti foto profil".equals(ShadowToast.getTextOfLatestToast()));
        // The file must be byte-for-byte unchanged after the upload.
        assertArrayEquals(bytes, Files.readAllBytes(original.toPath()));

        // With the avatar endpoint failing, the editor must show the connection error and close
        // its progress dialog.
        TestBackend.failAt("customer/change_avatar");
        pickFromGallery(edit, original);
        TestBackend.idleUntil(() -> edit.getString(R.string.message_error_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anErrorStatusOnSaveKeepsTheEditorOpenAndAClosedEditorLeavesTheBus() {
        TestBackend.signIn();
        ActivityController<EditProfileActivity> editor = Robolectric.buildActivity(EditProfileActivity.class).setup();
        EditProfileActivity edit = editor.get();
        // The save call is made to fail, so the editor shows the connection error and must not
        // finish.
        TestBackend.failAt("customer/complete_profile");
        edit.findViewById(R.id.btn_save).performClick();
        TestBackend.idleUntil(() -> edit.getString(R.string.message_error_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        // Destroying the editor must unregister it from the default EventBus.
        editor.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(edit));
    }

    @Test
    public void anEmptyNameIsRefusedOnItsField() {
        TestBackend.signIn();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.et_user_name);
        name.setText("");
        edit.findViewById(R.id.btn_save).performClick();
        // The error is set on the name field itself, and the editor stays open.
        assertEquals(edit.getString(R.string.error_field_empty), name.getError().toString());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void changesThePhotoWithTheCameraAfterThePermissionRequest() throws Exception {
        User user = TestBackend.signIn(TestBackend.newCustomer("rahasia1"), "rahasia1");
        // As on a phone, the public Pictures folder lies in the external storage (FileProvider's root).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // A camera activity is registered for the capture action, so the capture intent resolves
        // in the test package manager.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        controller = ProfileTest.openProfileTab(true);
        MainActivity main = controller.get();
        EditProfileActivity edit = openEditor(controller);

        edit.findViewById(R.id.iv_avatar).performClick();
        // Tapping the avatar first asks for permissions, and the camera must be among them.
        ShadowActivity.PermissionsRequest request = shadowOf(edit).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // new int[n] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every permission
        // reads as granted.
        edit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        // Item 0 of the dialog is the camera choice, which starts the image-capture intent for a
        // result.
        Intent capture = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A JPEG is written to the file behind the editor's camera URI, as a camera app would,
        // then RESULT_OK is returned with no data.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(edit.cameraUtils.getCameraImageUri().getPath()));
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        TestBackend.idleUntil(() -> "Berhasil mengganti foto profil".equals(ShadowToast.getTextOfLatestToast()));

        // The stored photo name must exist in the backend's file store and match the server's user
        // record.
        String name = DBController.getInstance().getUser(user.getUserId()).getPhoto();
        assertNotNull(TestBackend.start().file(name));
        assertEquals(name, TestBackend.service().getUserDetail(user.getUserId()).execute().body().getObject().get(0).getPhoto());
        // Finishing the editor and restarting the main screen checks that the avatar click opens
        // the viewer on the new photo's URL.
        edit.finish();
        controller.restart().resume();
        main.findViewById(R.id.iv_avatar).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("arg.url").endsWith("/" + name));
    }
}

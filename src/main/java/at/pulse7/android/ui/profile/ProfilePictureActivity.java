/*
 * Lets the user view, replace or delete the profile picture, and talks to the rest of the app only
 * over the shared Otto bus. A picked or camera image ends up as a cache file in tempFile and is
 * previewed. Update posts that file as ProfilePicChosenEvent and clears it, while Delete posts
 * ProfilePicDeletedEvent after a confirmation. The activity is subscribed only between onResume
 * and onPause. Each resume asks for the current URL with RefreshProfilePicEvent, and the
 * ProfilePicUrlAvailableEvent reply draws the stored picture unless a chosen one is still pending.
 * Upload failures arrive as ProfilePicUploadFailedEvent and are shown in a dialog.
 */
package at.pulse7.android.ui.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import at.pulse7.android.R;
import at.pulse7.android.databinding.ActivityProfilePictureBinding;
import at.pulse7.android.event.profile.pic.ProfilePicChosenEvent;
import at.pulse7.android.event.profile.pic.ProfilePicDeletedEvent;
import at.pulse7.android.event.profile.pic.ProfilePicUploadFailedEvent;
import at.pulse7.android.event.profile.pic.ProfilePicUrlAvailableEvent;
import at.pulse7.android.event.profile.pic.RefreshProfilePicEvent;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.util.DialogUtil;

import com.google.common.io.ByteStreams;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows the current profile picture and lets the user replace it with a picked or a recorded
 * image (shown until update uploads it), or delete it. The upload itself is done by
 * ProfilePictureSyncer.
 */
public class ProfilePictureActivity extends AppCompatActivity {

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture; they
     * only need to differ from each other.
     */
    private static final int REQUEST_SELECT_PICTURE = 1;
    private static final int REQUEST_RECORD_PICTURE = 2;

    private ActivityProfilePictureBinding binding;

    /**
     * Shared bus from SL; every event this screen sends or receives goes through it.
     */
    Bus eventBus = SL.getBus();

    /**
     * The chosen picture until update uploads it.
     */
    private File tempFile;
    /**
     * Target file handed to the camera app. It survives recreation under the "cameraFile" key
     * written in onSaveInstanceState, because the activity can be destroyed while the camera runs.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target, so a capture that finishes after recreation still finds its
        // file in onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        binding = ActivityProfilePictureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Update uploads the picture chosen by select or record.
        binding.buttonUpdatePicture.setEnabled(false);
        binding.buttonUpdatePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tempFile is cleared right after posting, so the next ProfilePicUrlAvailableEvent
                // is no longer held back and shows the stored picture. The button stays disabled
                // until another pick or capture.
                eventBus.post(new ProfilePicChosenEvent(tempFile));
                tempFile = null;
                binding.buttonUpdatePicture.setEnabled(false);
            }
        });
        binding.buttonSelectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_SELECT_PICTURE);
            }
        });
        binding.buttonRecordPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each capture gets a fresh file; if it cannot be created, the camera is not
                // launched.
                try {
                    cameraFile = createTempFile();
                } catch (IOException e) {
                    DialogUtil.showOkDialog(ProfilePictureActivity.this, R.string.profile_picture_selection_error, true);
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera receives a content Uri from the FileProvider authority rather than a
                // file path, and the next line grants it write access to that Uri.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ProfilePictureActivity.this, "at.pulse7.android.fileprovider", cameraFile));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_RECORD_PICTURE);
            }
        });
        binding.buttonDeletePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OK posts the delete; Cancel has no listener and just closes the dialog.
                DialogUtil.showOkCancelDialog(ProfilePictureActivity.this, R.string.profile_picture_delete_question, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        eventBus.post(new ProfilePicDeletedEvent());
                    }
                }, null, true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ProfilePictureSyncer produces the stored URL on registration.
        eventBus.register(this);
        // Posted after register, so this activity is already subscribed when the
        // ProfilePicUrlAvailableEvent reply is posted.
        eventBus.post(new RefreshProfilePicEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, events posted on the bus are not delivered here; the refresh in onResume
        // brings the screen up to date again.
        eventBus.unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves tempFile, the preview and the Update button as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A pick copies the Uri's bytes into a new cache file, because ProfilePicChosenEvent
        // carries a File rather than a Uri.
        if (requestCode == REQUEST_SELECT_PICTURE && data != null && data.getData() != null) {
            try {
                tempFile = createTempFile();
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(tempFile);
                ByteStreams.copy(in, out);
                in.close();
                out.close();
            } catch (IOException e) {
                // After a copy error the dialog is shown and the preview and Update button are
                // left unchanged.
                DialogUtil.showOkDialog(this, R.string.profile_picture_selection_error, true);
                return;
            }
        } else if (requestCode == REQUEST_RECORD_PICTURE) {
            // A capture was already written by the camera into cameraFile, so that file becomes
            // the pending picture.
            tempFile = cameraFile;
        } else {
            return;
        }
        // Reached from both sources; the whole file is decoded at full size into the preview, and
        // Update becomes available.
        binding.imageViewCurrentPicture.setImageBitmap(BitmapFactory.decodeFile(tempFile.getPath()));
        binding.buttonUpdatePicture.setEnabled(true);
    }

    /**
     * In the cache folder that the FileProvider shares (xml/filepaths), so the camera can write it.
     */
    private File createTempFile() throws IOException {
        // Uses a fixed images subfolder of the app cache. mkdirs does nothing when the folder
        // already exists, and createTempFile adds a unique part to the name so repeated picks do
        // not collide.
        File folder = new File(getCacheDir(), "images");
        folder.mkdirs();
        return File.createTempFile("profile", ".jpg", folder);
    }

    @Subscribe
    public void profilePicUrlAvailable(ProfilePicUrlAvailableEvent event) {
        final String url = event.getUrl();
        // Delete is only offered when a picture is stored, that is when the URL is non-null.
        binding.buttonDeletePicture.setEnabled(url != null);
        // A chosen picture waiting for update stays on screen.
        if (tempFile != null) {
            return;
        }
        showPicture(this, binding.imageViewCurrentPicture, url);
    }

    /**
     * Shows the picture at the URL in the view, the placeholder when there is none; MainActivity's
     * drawer header shows it the same way.
     */
    public static void showPicture(final Activity activity, final ImageView view, final String url) {
        // Without a URL the placeholder is set at once on the calling thread, and no thread is
        // started.
        if (url == null) {
            view.setImageResource(R.drawable.profile_picture_placeholder);
            return;
        }
        // Loaded off the main thread, then shown on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Download and decoding run on the worker thread; only setImageBitmap is
                    // handed to the UI thread through runOnUiThread, since views may only be
                    // touched there.
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // the placeholder or the previous picture stays
                }
            }
        }).start();
    }

    @Subscribe
    public void profilePicUploadFailed(ProfilePicUploadFailedEvent event) {
        // isTooLarge selects the size-specific message; every other failure gets the generic
        // upload error.
        DialogUtil.showOkDialog(this, event.isTooLarge() ? R.string.profile_picture_image_too_large : R.string.profile_picture_upload_error, true);
    }
}

/*
 * Shows the bundled photo assets as a grid of thumbnails and offers wallpaper and share actions
 * for each photo. onCreate sizes the thumbnails from the display, builds the RecyclerView with
 * PhotoAdapter, and registers WallpaperReceiver. A tap opens a content activity at that position,
 * and a long press builds a context menu handled by onContextItemSelected. The wallpaper action
 * first checks the storage permission, keeping the photo index in pendingItemId across the
 * request, and then calls applyAsWallpaper. applyAsWallpaper sets wallpaperPending so that the
 * next wallpaper-changed broadcast shows a success message.
 */
package com.mivorio.dev677622.app713329;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery116753 extends MivorioActivity {
	/**
	 * A single static helper shared by every instance; checkAds passes it the value "none".
	 */
	private static MivorioActivity.ActivityHelper adHelper = new MivorioActivity.ActivityHelper();
	
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	// Request codes for permissions
	int permissionRequestCode;

	/**
	 * -1 means the theme has not been looked up yet; onCreate fills it in only once.
	 */
	int themeId = -1;

	/**
	 * Stays null when the layout has no recycler view, and then the adapter and layout manager are
	 * never created.
	 */
	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	
	private int selectedIndex = -1;

	// Variables to check if wallpaper and sharing are allowed.
	private boolean wallpaperAllowed = !LicenseCheck.isRestricted();
	/**
	 * Together with wallpaperAllowed, this decides whether holders register a context menu and
	 * which entries it offers.
	 */
	private boolean shareAllowed = true;

	// Set while a wallpaper change is awaited
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so these two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * The adapter position saved before a permission request, so that onRequestPermissionsResult
	 * can resume with the same photo.
	 */
	private int pendingItemId;

	/**
	 * Edge length of each square thumbnail. It is 0 until onCreate computes it, and the view
	 * holders read it when they are built.
	 */
	private int thumbnailSize = 0;
	
	private int columnCount = 0;

	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical list.
	 */
	private int layoutStyle = 1;

	@Override
	protected final boolean checkAds() {
		return adHelper.check(this, "none");
	}

	@Override
	protected final void setContentLayout() {
        // The layout must provide the recycler and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

	@Override
	protected final boolean isHomeActivity() {
		return false;
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	@Override
	protected final String getActivityType() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery116753_activity_title);
	}

	private Uri prepareWallpaperFile(int itemId, boolean shouldBeWallpaper) {
		final String photoSrcUri = getPhotoAssetPath(itemId);
		Uri resultUri = null;

		// An empty path means the photo array has no file for this index.
		if (photoSrcUri == "") {
			return null;
		}

		Uri uri = Uri.parse(photoSrcUri);
		if (uri == null) {
			return null;
		}

		String targetFileName = uri.getLastPathSegment();
		String targetFileNameBase = targetFileName;
		// The extension keeps its leading dot, so a name like "a.png" gives ".png".
		String targetFileNameExt = targetFileName.substring(targetFileName.lastIndexOf("."));

		// Wallpaper mode replaces the base name, so saved wallpapers are numbered wallpaper,
		// wallpaper1 and so on, instead of keeping the asset name.
		if(shouldBeWallpaper) {
			targetFileNameBase = "wallpaper";
			if(targetFileName == null || "".equals(targetFileName)) {
				targetFileNameExt = ".jpg";
			}
		} else if(targetFileName == null || "".equals(targetFileName)) {
			targetFileNameBase = "image";
			targetFileNameExt = ".jpg";
		}
		File targetFile = null;
		File wallpaperDirectory;
		// getExternalStoragePublicDirectory exists from API 8; older devices build the same
		// Pictures path by hand.
		if (Build.VERSION.SDK_INT >= 8) {
			wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), File.separator + "Ghetto Wallpapers");
		} else {
			wallpaperDirectory = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "Pictures" + File.separator + "Ghetto Wallpapers");
		}

		// Make sure the target directory exists.
		if (!wallpaperDirectory.exists()) {
			wallpaperDirectory.mkdirs();
		}

		String wallpaperDirectoryName = wallpaperDirectory.getAbsolutePath();

		if(wallpaperDirectoryName != null) {
			// Turns the directory into a full file URI string that includes the chosen free file
			// name.
			wallpaperDirectoryName = uniqueFilePath(wallpaperDirectoryName, targetFileNameBase, targetFileNameExt);
		}
		if(wallpaperDirectoryName != null) {
			resultUri = Uri.parse(wallpaperDirectoryName);
		}
		if(resultUri != null) {
			targetFile = new File(resultUri.getPath());
		}

		if(targetFile != null){
			try {
				// openFd needs the asset stored uncompressed in the package. If the copy fails,
				// the failure is shown and the URI is still returned, but no file exists, so the
				// media lookup in applyAsWallpaper yields null and nothing is launched.
				copyAssetToFile(getResources().getAssets().openFd(photoSrcUri), targetFile);

				// Let Android know we've created a file.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
		return resultUri;
	}

	/**
	 * The index must be within the photo_files array. An empty entry returns "", and every caller
	 * treats that as no photo. Other entries are prefixed with the gallery asset folder.
	 */
	private String getPhotoAssetPath(int itemId) {
		final String [] photos = getResources().getStringArray(R.array.Gallery116753_photo_files);

		return (!"".equals(photos[itemId]) ? ("Gallery116753/gallery_713329_677622_116753/" + photos[itemId]) : "");
	}

	private static String uniqueFilePath(String directoryName, String filePrefix, String fileExt) {
		String fileName = filePrefix + fileExt;

		File file = new File(directoryName, fileName);

		int counter = 0;
		while (file.exists()) {
			counter++;

			fileName = filePrefix + counter + fileExt;
			file = new File(directoryName, fileName);
		}

		return "file://" + directoryName + File.separator + fileName;
	}

	/**
	 * Streams the asset into the file in 8 KB chunks. Both streams are closed in finally, and any
	 * IOException is logged and then passed on to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetDescriptor, File imageFile) throws IOException {
		InputStream inputStream= null;
		OutputStream outputStream= null;
		
		try {
			byte[] buff = new byte[8192];

			int len;
			
			inputStream= new BufferedInputStream(assetDescriptor.createInputStream());
			outputStream= new BufferedOutputStream(new FileOutputStream(imageFile));
			// read returns -1 at the end of the stream, and a chunk may be shorter than the
			// buffer, so only len bytes are written.
			while ((len= inputStream.read(buff)) != (-1)) {
				outputStream.write(buff, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw(e);
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				} 

				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw(e);
			}
		}
	}
	
	/**
	 * Has two routes. On devices older than Gingerbread without attach-data support, it streams
	 * the asset straight into WallpaperManager. Otherwise it copies the asset to storage, gets a
	 * MediaStore URI for the copy and lets the user choose an app through ACTION_ATTACH_DATA.
	 */
	private void applyAsWallpaper(int itemId) {
		if (!wallpaperAllowed) {
			return;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
				!DeviceCompat.supportsAttachData()) {
			if (wallpaperAllowed) {
				String wallpaperFilePath = getPhotoAssetPath(itemId);
				if(wallpaperFilePath != "") {
					try {
						// Set before setStream so that the resulting wallpaper-changed broadcast
						// shows the success toast; a failure clears it again.
						wallpaperPending = true;

						InputStream stream = getResources().getAssets().open(wallpaperFilePath);
						WallpaperManager.getInstance(Gallery116753.this).setStream(stream);
						stream.close();
					} catch (IOException e1) {
						wallpaperPending = false;

						Toast.makeText(
								Gallery116753.this,
								R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
								.show();
					}
				}

			}
		} else {
			// Write the file to disk.
			if (wallpaperAllowed) {
				String wallpaperFileSrc = getPhotoAssetPath(itemId);
				if(wallpaperFileSrc != "") {
					// wallpaperAllowed is always true at this point, so the copy is named as a
					// wallpaper file.
					Uri wallpaperFileUri = prepareWallpaperFile(itemId, wallpaperAllowed);
					File wallpaperFile = new File(wallpaperFileUri.getPath());
					Uri wallpaperImageUri;

					String wallpaperFilePath = wallpaperFile.getAbsolutePath();

					// Looks the copy up by its DATA path so that an existing MediaStore row is
					// reused instead of inserting a duplicate.
					Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.ImageColumns._ID },
							MediaStore.Images.ImageColumns.DATA + "=? ",
							new String[] { wallpaperFilePath },
							null);
					if (c != null && c.moveToFirst()) {
						int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
						wallpaperImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (wallpaperFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.ImageColumns.DATA, wallpaperFilePath);

						wallpaperImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					} else {
						wallpaperImageUri = null;
					}
					// The cursor is closed after every branch, including the insert and null
					// cases.
					if (c != null) {
						c.close();
					}

					if (wallpaperImageUri != null) {
						// ACTION_ATTACH_DATA with an image type lets any app that accepts an
						// image, such as a wallpaper setter, appear in the chooser.
						final Intent launchIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						launchIntent.setDataAndType(wallpaperImageUri, "image/*");
						launchIntent.putExtra("mimeType", "image/*");

						// Let the user pick an app to set the image with
						final Intent chooserIntent = Intent
								.createChooser(
										launchIntent,
										getString(R.string.set_as_chooser_title));
						chooserIntent
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							startActivity(chooserIntent);
						} catch (ActivityNotFoundException e) {
							if (DeviceCompat.isFallbackAvailable()) {
								DeviceCompat.launchFallback(Gallery116753.this);
							} else {
								try {
									if(wallpaperFileSrc != "") {
										try {
											wallpaperPending = true;

											InputStream stream = getResources().getAssets().open(wallpaperFileSrc);
											WallpaperManager.getInstance(Gallery116753.this).setStream(stream);
											stream.close();
										} catch (IOException e1) {
											wallpaperPending = false;

											Toast.makeText(
													Gallery116753.this,
													R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
													.show();
										}
									}
								} catch (NullPointerException e1) {
									// Ignored.
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position set in onCreateContextMenu, and the group id selects
		// the action: 1 is wallpaper, 3 is share and 2 does nothing.
		int itemId = item.getItemId();
		// No item to handle this context item; pass to activity
		if (itemId == -1) {
			return super.onContextItemSelected(item);
		}
		
		switch (item.getGroupId()) {
		case 1: // Wallpaper
			if (wallpaperAllowed) {
				// Kept in a field so that the dialog listener and the result callback both use the
				// same code, 2.
				permissionRequestCode = 2;
				pendingItemId = itemId;

				// The permission is needed because the wallpaper route writes a copy into the
				// public Pictures folder.
				if(ContextCompat.checkSelfPermission(this,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
					// Check whether we should explain why we need the permissions
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						final String permissionExplanation = getString(R.string.file_save_permission_request);

						// Only the positive button requests the permission; on cancel,
						// pendingItemId stays stored but nothing else happens.
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Gallery116753.this,
												new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
									default:

										break;
								}
							}

						};

						AlertDialog.Builder builder = new AlertDialog.Builder(this);

						builder.setMessage(permissionExplanation)
								.setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();

					} else {
						// The answer arrives asynchronously in onRequestPermissionsResult, which
						// then calls applyAsWallpaper.
						ActivityCompat.requestPermissions(this,
								new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
								permissionRequestCode);
					}
				} else {
					applyAsWallpaper(pendingItemId);
				}
			}
			break;

		case 2:
			break;

		case 3: // Share
			if (shareAllowed) {
				Intent intent = null;
				if (shareAllowed) {
					// The stream URI is built from the provider authority plus the asset path, not
					// from a file on storage.
					intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/jpeg");

					String photoSrcUri = getPhotoAssetPath(itemId);
					if(photoSrcUri != "") {
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev677622.app713329.provider.FileAssetProvider/" + photoSrcUri));
						intent = Intent.createChooser(intent, getString(R.string.share_using));
					} else {
						intent = null;
					}
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
			break;

		default:
			return super.onContextItemSelected(item);
		}
		// Returns true for groups 1 to 3 even when nothing was launched, so the event is treated
		// as handled.
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final IntentFilter intentfilter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before any wallpaper action can start, so the success broadcast is never
		// missed while the activity exists.
		registerReceiver(wallpaperReceiver, intentfilter);

		if (themeId == -1) {
			themeId = MenuActionHandler.getThemeId(this);
		}

		setupActivity();

		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();

			// Example: a 1080x1920 display gives min(360, 640) = 360, so 3 columns fit exactly. A
			// 1920x1080 display gives 360, and 1920/360 = 5.33 is rounded up to 6 columns.
			thumbnailSize = Math.min(display.getWidth() / 3,
								     display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;

			// Round the column count up
			if(columnCount < (double) display.getWidth() / thumbnailSize) {
				columnCount++;
			}
			// Recomputed so that the columns fill the width; in the 6-column example, 1920/6 = 320
			// px per thumbnail.
			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			// Any value other than 1 falls through to the list layout.
			switch(layoutStyle) {
			default:
			case 0:
				layoutManager = new LinearLayoutManager(Gallery116753.this);
				break;

			case 1:
				layoutManager = new GridLayoutManager(Gallery116753.this,
									 				  columnCount);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(Gallery116753.this);

			if(layoutStyle == 1) {
				// Spacing decoration is added only for the grid layout.
				recyclerView.addItemDecoration(new GridSpacingDecoration(Gallery116753.this));
			}

			recyclerView.setAdapter(adapter);
		}

		LinearLayout advertHolder = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBanner.show(this, advertHolder);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// Only code 2, the wallpaper storage request, is handled here; other codes go to the base
		// class.
		switch (requestCode) {
		case 2:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				applyAsWallpaper(pendingItemId);
			}
			break;

		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private final class WallpaperReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Any wallpaper change that arrives while a change is pending counts as success.
			// Clearing the flag stops later, unrelated changes from showing the toast.
			if (wallpaperPending) {
				Toast.makeText(
						context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Binds one thumbnail per entry of photo_index_files. Positions are also used as indexes into
	 * photo_files by the tap and context actions, so both arrays need the same order and length.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private Context context;
		private BitmapLoader imageLoader = null;
		private String[] thumbnailFiles;
		private Resources resources;

		public PhotoAdapter(Context context) {
			super();

			this.context = context;
			inflater = LayoutInflater.from(context);

			imageLoader = BitmapLoader.create(context);

			resources = Gallery116753.this.getResources();
			thumbnailFiles = resources.getStringArray(R.array.Gallery116753_photo_index_files);
		}

		@Override
		public final int getItemCount() {
			return thumbnailFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
			ImageTarget imageTarget;
			BitmapDrawable imageDrawable = null;

			PhotoViewHolder holder = (PhotoViewHolder)h;

			if(holder != null) {
				if(holder.thumbnail != null) {
					// The tag holds the path while a load may still be pending. When loadBitmap
					// returns a drawable at once, it is shown immediately and the tag is cleared.
					String imagePath = "Gallery116753/gallery_713329_677622_116753/" + thumbnailFiles[position];
					
					imageTarget = new ImageTarget(holder.thumbnail, imagePath);

					holder.thumbnail.setTag(imagePath);

					imageDrawable = imageLoader.loadBitmap(imagePath, imageTarget);

					if (imageDrawable != null) {
						holder.thumbnail.setImageDrawable(imageDrawable);
						holder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with attachToRoot false, because RecyclerView attaches the view itself.
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(v);
		}

		public final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView) {
				super(itemView);

				itemView.setOnClickListener(this);

				// The context menu is registered only if at least one action is allowed, so a long
				// press on a grid with no actions does nothing.
				if(wallpaperAllowed || shareAllowed) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if(thumbnail != null) {
					// Gives every thumbnail the square size computed in onCreate.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize,
																			thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				// Starts the content activity by class name with the tapped position; if that
				// class cannot be loaded, the tap does nothing.
				int itemId = getAdapterPosition();

				try {
					Class<?> contentClass = Class.forName("com.mivorio.dev677622.app713329.Gallery116753_Content");
					Intent i = new Intent(Gallery116753.this, contentClass);
					// CLEAR_TOP reuses an existing instance of the content activity instead of
					// stacking another one.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("index_position", itemId);
					PhotoNavigator.start(Gallery116753.this, i);
				} catch(ClassNotFoundException e) {
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// If the holder is unbound, the position is -1, and onContextItemSelected passes
				// items with id -1 on to the base class.
				int itemId = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperAllowed) {
					// Group ids 1 and 3 must match the cases in onContextItemSelected.
					menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
				}

				if (shareAllowed) {
					menu.add(3, itemId, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
}

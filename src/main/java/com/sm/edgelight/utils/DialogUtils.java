/*
 * Builds and shows single-use Dialogs: update prompts, ad-free purchase, rate-app, ad store
 * navigation, a no-internet notice, a fullscreen media preview and a background image preview.
 * Most of them clear the window background and set the width to the screen width minus a tenth,
 * read from AppConstants; the two preview dialogs fill the screen instead. Each button either
 * dismisses, opens the store through WallpaperUtils, or passes the click to a caller's listener
 * before or after dismissing. The rate dialog adds a Handler-driven smiley animation whose pending
 * callback is removed by each of its buttons. applySaturation is shared with the background
 * preview and recycles its input bitmap.
 */
package com.sm.edgelight.utils;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.hsalf.smilerating.SmileRating;
import com.sm.edgelight.R;
import com.sm.edgelight.datalayers.model.AdsOfThisCategory;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DialogUtils {

    /**
     * Update now opens the store through WallpaperUtils and then cancels the dialog. Later only
     * cancels it.
     */
    public static void showUpdateDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check);

        // The fresh params are filled from the window's current attributes by copyFrom, so only
        // the fields assigned below change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // set transparent background
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            // With a transparent window background, only the layout's own drawing shows around the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This overrides the MATCH_PARENT width set two lines up. Integer division truncates:
            // 1080 gives 1080 - 108 = 972 px, and 1085 gives 1085 - 108 = 977 px.
            layoutParams.width = AppConstants.screenWidth - AppConstants.screenWidth/10;
            window.setAttributes(layoutParams);
        }

        TextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);

        tvUpdateNow.setOnClickListener(view -> {
            WallpaperUtils.openPlayStore(context);
            dialog.cancel();
        });
        tvLater.setOnClickListener(view -> dialog.cancel());
        dialog.show();

    }

    /**
     * Buy passes the click to the caller's listener first and then dismisses. Cancel only
     * dismisses.
     */
    public static void showBuyAdFreeDialog(Context context, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // set transparent background
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - AppConstants.screenWidth/10;
            window.setAttributes(layoutParams);
        }
        // Touching outside is ignored, so the user has to pick a button; the back key can still
        // cancel.
        dialog.setCanceledOnTouchOutside(false);

        AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        AppCompatTextView tvBuy = dialog.findViewById(R.id.tvBuy);

        tvBuy.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * After a zoom-in animation, steps the smiley face from 0 up to 4 and then reveals llRateApp.
     * Choosing any face, Rate, Later or the close icon ends the dialog.
     */
    public static void showRateAppDialog(Context context, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rate_app);
        dialog.setCanceledOnTouchOutside(false);

        // requireNonNull throws NullPointerException if the dialog has no window. No width is set
        // here, so the layout and theme decide the size.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AppCompatImageView ivCancel = dialog.findViewById(R.id.ivCancel);
        AppCompatTextView tvLater = dialog.findViewById(R.id.tvLater);
        AppCompatTextView tvRateApp = dialog.findViewById(R.id.tvRateApp);
        LinearLayout llRateApp = dialog.findViewById(R.id.llRateApp);
        RelativeLayout rlMain = dialog.findViewById(R.id.rlMain);
        // getLayoutTransition is null unless the view has a LayoutTransition, so rlMain must have
        // one for this call to succeed. It lets the later reveal of llRateApp animate the size
        // change.
        rlMain.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        Animation anim = android.view.animation.AnimationUtils.loadAnimation(context, R.anim.list_item_zoom);
        final SmileRating ratingView = dialog.findViewById(R.id.ratingView);
        ratingView.clearAnimation();
        ratingView.startAnimation(anim);
        // new Handler() binds to the calling thread's Looper. The runnable touches views, so this
        // must run on the UI thread.
        final Handler handler = new Handler();
        // steps the selected smiley from 0 up to 4, then reveals the rate button
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Each pass advances one face and reposts itself after 200 ms. Traced from
                // onAnimationEnd, runs happen at 200, 400, 600 and 800 ms (0→1→2→3→4), and the run
                // at 1000 ms sees 4 and shows llRateApp. A value outside 0–4 matches no case, so
                // the chain stops without the reveal.
                switch (ratingView.getSelectedSmile()) {
                    case 0:
                        ratingView.setSelectedSmile(1);
                        handler.postDelayed(this, 200);
                        break;
                    case 1:
                        ratingView.setSelectedSmile(2);
                        handler.postDelayed(this, 200);
                        break;
                    case 2:
                        ratingView.setSelectedSmile(3);
                        handler.postDelayed(this, 200);
                        break;
                    case 3:
                        ratingView.setSelectedSmile(4);
                        handler.postDelayed(this, 200);
                        break;
                    case 4:
                        handler.removeCallbacks(this);
                        llRateApp.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

        // Every exit removes the pending runnable so it stops posting and touching views of a
        // dismissed dialog.
        tvLater.setOnClickListener(view -> {
            dialog.dismiss();
            handler.removeCallbacks(runnable);
        });
        tvRateApp.setOnClickListener(view -> {
            WallpaperUtils.openPlayStore(context);
            handler.removeCallbacks(runnable);
            dialog.dismiss();
        });

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The stepping starts only after the zoom animation ends, from face 0, with its
                // first step 200 ms later.
                ratingView.setSelectedSmile(0);
                handler.postDelayed(runnable, 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        ivCancel.setOnClickListener(v -> {
            dialog.dismiss();
            handler.removeCallbacks(runnable);
        });

        // A selection by the user, whatever the face, goes straight to the store rather than
        // acting on the rating value.
        ratingView.setOnSmileySelectionListener((smiley, reselected) -> {
            WallpaperUtils.openPlayStore(context);
            handler.removeCallbacks(runnable);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Update now hands the click entirely to the caller's listener and does not dismiss the
     * dialog. Later cancels it.
     */
    public static void showUpdateAvailableDialog(Context context, String appVersion,
                                                 View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // set transparent background
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - AppConstants.screenWidth/10;
            window.setAttributes(layoutParams);
        }

        TextView tvAppVersion = dialog.findViewById(R.id.tvAppVersion);
        TextView tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);

        // appVersion is appended right after the new_version string, so any space or separator has
        // to come from the resource. A null appVersion makes concat throw NullPointerException.
        tvAppVersion.setText(context.getResources().getString(R.string.new_version).concat(appVersion));

        tvUpdateNow.setOnClickListener(listener);
        tvLater.setOnClickListener(view -> dialog.cancel());
        dialog.show();
    }

    /**
     * Asks for confirmation before leaving for an advertised app's store page. AdBinder.bind
     * receives the logo URL, app name and both views, and the description becomes
     * are_you_sure_you_want_to_open + app name + in_playstore.
     */
    public static void showNavigatePlaystoreDialog(Activity activity,
                                                   AdsOfThisCategory adsOfThisCategory,
                                                   View.OnClickListener onClickListener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_navigate_playstore);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // set transparent background
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - AppConstants.screenWidth/10;
            window.setAttributes(layoutParams);
        }

        AppCompatImageView ivAppLogo = dialog.findViewById(R.id.ivAdvAppLogo);
        AppCompatTextView tvAppName = dialog.findViewById(R.id.tvAdvAppName);
        AppCompatTextView tvDescription = dialog.findViewById(R.id.tvAdvDescription);
        AppCompatTextView tvYes = dialog.findViewById(R.id.tvYes);
        AppCompatTextView tvNo = dialog.findViewById(R.id.tvNo);

        AdBinder.bind(ivAppLogo, adsOfThisCategory.getAppLogo(), adsOfThisCategory.getAppName(),
                tvAppName, activity);

        tvDescription.setText(activity.getResources().getString(R.string.are_you_sure_you_want_to_open)
                .concat(adsOfThisCategory.getAppName())
                .concat(activity.getResources().getString(R.string.in_playstore)));
        // Yes dismisses before calling the listener, the opposite order from showBuyAdFreeDialog.
        tvYes.setOnClickListener(view -> {
            dialog.dismiss();
            onClickListener.onClick(view);
        });
        tvNo.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * An informational notice: the close icon is its only wired control, and it just dismisses.
     */
    public static void showInternetConnectionDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // set transparent background
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - AppConstants.screenWidth/10;
            window.setAttributes(layoutParams);
        }

        AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns the shown dialog so the caller can keep a handle and dismiss it later. dialogType
     * picks the content: "wallpaperVideo" treats mediaName as a URI string, and "wallpaperTheme"
     * treats it as a decimal index into MediaResources.themeResIds. Any other type leaves both
     * views as the layout sets them.
     */
    public static Dialog showFullscreenDialog(Context context, String dialogType,
                                              String mediaName, View.OnClickListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_fullscreen_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            // The window is black and fills the screen, unlike the narrower prompt dialogs.
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.black)));
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        // Uses the MyDialog style's window animations for showing and hiding, and throws if there
        // is no window.
        Objects.requireNonNull(dialog.getWindow()).setWindowAnimations(R.style.MyDialog);

        GifImageView ivWallpaper = dialog.findViewById(R.id.gifView);
        CardView cvApply = dialog.findViewById(R.id.cvApply);
        AppCompatImageView back = dialog.findViewById(R.id.ivBack);
        VideoView vvLiveWallpaper = dialog.findViewById(R.id.vvLiveWallpaper);
        MediaResources mediaResources = new MediaResources();

        if(dialogType.equals("wallpaperVideo")) {
            vvLiveWallpaper.setVisibility(View.VISIBLE);
            ivWallpaper.setVisibility(View.GONE);
            Uri videoUri = Uri.parse(mediaName);
            vvLiveWallpaper.setVideoURI(videoUri);
            vvLiveWallpaper.start();
            // Restarting on completion loops the video for as long as the dialog is open.
            vvLiveWallpaper.setOnCompletionListener(mediaPlayer -> vvLiveWallpaper.start());

        } else if(dialogType.equals("wallpaperTheme")) {
            vvLiveWallpaper.setVisibility(View.GONE);
            ivWallpaper.setVisibility(View.VISIBLE);
            GifDrawable gifDrawable = null;
            try {
                // mediaName "2" selects themeResIds[2], the third theme. Only IOException is
                // caught: a non-numeric name throws NumberFormatException, an index outside 0–5
                // throws ArrayIndexOutOfBoundsException, and after an IOException gifDrawable
                // stays null, so the view is given no image.
                gifDrawable = new GifDrawable(context.getResources(), mediaResources.themeResIds[Integer.parseInt(mediaName)]);
            } catch (IOException e) {
                e.getMessage();
            }
            ivWallpaper.setImageDrawable(gifDrawable);
        }

        // Apply passes the click to the caller first and then dismisses.
        cvApply.setOnClickListener(view -> {
            listener.onClick(view);
            dialog.dismiss();
        });

        back.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
        return dialog;
    }

    /**
     * Shows a fullscreen preview of a background bitmap with blur, saturation and alpha applied.
     * Apply forwards the click and dismisses; back only dismisses.
     */
    public static void showBackgroundPreviewDialog(Context context,
                                                   String filePath,
                                                   Bitmap resources,
                                                   int blurRadius,
                                                   int darken,
                                                   int imageBright,
                                                   int imageContrast,
                                                   int imageSaturation,
                                                   View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_background_image_preview_dialog);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.color_1)));
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        Objects.requireNonNull(dialog.getWindow()).setWindowAnimations(R.style.MyDialog);

        AppCompatImageView ivBackgroundWallpaper = dialog.findViewById(R.id.ivWallPaper);
        CardView cvApply = dialog.findViewById(R.id.cvApply);
        AppCompatImageView back = dialog.findViewById(R.id.ivBack);

        Bitmap bitmap = resources;
        File checkWallpaper = new File(filePath);
        // When a file exists at filePath, the preview is decoded from background_wallpaper.png in
        // the app's files directory instead of using the passed bitmap. It is then blurred through
        // BitmapUtils, and a blurRadius of 0 skips the blur.
        if (checkWallpaper.exists()) {
            bitmap = BitmapFactory.decodeFile(context.getFilesDir() + File.separator +
                    "background_wallpaper".concat(".png"));
            if (blurRadius != 0) {
                bitmap = BitmapUtils.blur(context, bitmap, blurRadius);
            }
        }
        // applySaturation recycles the bitmap it receives. When no file exists at filePath, that
        // is the caller's resources bitmap, which can no longer be drawn afterwards.
        bitmap = applySaturation(bitmap, imageSaturation);
        ivBackgroundWallpaper.setImageBitmap(bitmap);
        // setImageAlpha takes 0–255, and imageBright is doubled to reach that scale; for example,
        // 50 gives alpha 100.
        ivBackgroundWallpaper.setImageAlpha(imageBright * 2);

        cvApply.setOnClickListener(view -> {
            listener.onClick(view);
            dialog.dismiss();
        });

        back.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Draws bmp onto a new ARGB_8888 bitmap of the same size through a saturation ColorMatrix,
     * then recycles bmp. The caller owns the returned bitmap and must not reuse the input.
     */
    public static Bitmap applySaturation(Bitmap bmp, int saturation) {
        Bitmap bmpSaturation = Bitmap.createBitmap(bmp.getWidth(),
                bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpSaturation);
        Paint p = new Paint();
        ColorMatrix cm = new ColorMatrix();

        // The matrix saturation is 1 - saturation/100. For example, 0 gives 1.0 and leaves colors
        // unchanged, 30 gives 0.7, and 100 gives 0.0, which is grayscale.
        cm.setSaturation((float) (1.0 - saturation / 100.0));
        p.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(bmp, 0, 0, p);
        bmp.recycle();
        return bmpSaturation;
    }
}

/*
 * Mutable holder for one menu item's size, margins, icon, image views and three animations. Width
 * and height are fixed at construction and have no setters, while margins, badge, image and
 * animations are set afterwards. icon has a getter but no setter here, so it stays null unless the
 * public field is assigned directly.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public class SatelliteMenuItem {

    /**
     * Margins start at 0 until their setters are called and have no getters; they are read through
     * the public fields.
     */
    public int leftMargin;
    public int topMargin;

    public int width;
    public int height;

    public Drawable icon;

    public ImageView badge;

    public ImageView image;

    public Animation enterAnimation;
    public Animation exitAnimation;
    /**
     * Each animation, like the badge and image, is null until its setter is called.
     */
    public Animation idleAnimation;

    public SatelliteMenuItem(int width, int height) {
        super();
        this.height = height;
        this.width = width;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Drawable getIcon() {
        return icon;
    }

    public ImageView getBadge() {
        return badge;
    }

    public void setBadge(ImageView img) {
        this.badge = img;
    }

    public void setEnterAnimation(Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
    }

    public void setExitAnimation(Animation exitAnimation) {
        this.exitAnimation = exitAnimation;
    }

    public Animation getEnterAnimation() {
        return enterAnimation;
    }

    public Animation getExitAnimation() {
        return exitAnimation;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public ImageView getImage() {
        return image;
    }

    public Animation getIdleAnimation() {
        return idleAnimation;
    }

    public void setIdleAnimation(Animation idleAnimation) {
        this.idleAnimation = idleAnimation;
    }

}

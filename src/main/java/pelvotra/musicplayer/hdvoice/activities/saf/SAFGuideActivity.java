/*
 * Builds a three-page guide before it is shown: each page is a DialogConfig filled with text,
 * image, colours and layout, turned into a page by build() and appended with addPage in display
 * order. Only the first page is built at run time, with the app name formatted into its title and
 * a description picked by platform version. The other two pages take every value from resources.
 */
package pelvotra.musicplayer.hdvoice.activities.saf;

import intro.BaseActivity;

import slide.DialogConfig;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import pelvotra.musicplayer.hdvoice.R;

public class SAFGuideActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fullscreen = false;
        initViews();
        // The buttons are hidden but keep their layout space.
        this.primaryButton.setVisibility(View.INVISIBLE);
        this.secondaryButton.setVisibility(View.INVISIBLE);
        this.navigationMode = 2;
        // The app name is passed as the only format argument of the first page's title string.
        String string = String.format(getString(R.string.saf_guide_slide1_title), getString(R.string.app_name));

        DialogConfig config = new DialogConfig();
        config.title = string;
        // Page one carries a literal title, so titleRes is zeroed; pages two and three do the
        // reverse, setting titleRes and nulling title.
        config.titleRes = 0;
        // API level 25 and below get the older description; 26 and above get the newer one.
        config.descriptionRes = Build.VERSION.SDK_INT <= 25 ? R.string.saf_guide_slide1_description_old : R.string.saf_guide_slide1_description;
        config.imageRes = R.drawable.saf_guide_1;
        config.backgroundColor = R.color.saf_slide1_background;
        config.secondaryColor = R.color.saf_slide1_secondary;
        config.layoutRes = R.layout.fragment_simple_slide_large_image;

        // Pages are appended in call order, so this one comes before those built below.
        addPage(config.build());

        DialogConfig config2 = new DialogConfig();
        config2.titleRes = R.string.saf_guide_slide2_title;
        config2.title = null;
        config2.descriptionRes = R.string.saf_guide_slide2_description;
        config2.imageRes = R.drawable.saf_guide_2;
        config2.backgroundColor = R.color.saf_slide2_background;
        config2.secondaryColor = R.color.saf_slide2_secondary;
        config2.layoutRes = R.layout.fragment_simple_slide_large_image;

        addPage(config2.build());

        DialogConfig config3 = new DialogConfig();
        config3.titleRes = R.string.saf_guide_slide3_title;
        config3.title = null;
        config3.descriptionRes = R.string.saf_guide_slide3_description;
        config3.imageRes = R.drawable.saf_guide_3;
        config3.backgroundColor = R.color.saf_slide3_background;
        config3.secondaryColor = R.color.saf_slide3_secondary;
        config3.layoutRes = R.layout.fragment_simple_slide_large_image;

        addPage(config3.build());
    }
}

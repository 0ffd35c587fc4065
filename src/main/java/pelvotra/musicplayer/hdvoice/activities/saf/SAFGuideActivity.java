package pelvotra.musicplayer.hdvoice.activities.saf;

import intro.BaseActivity;

import slide.DialogConfig;

import android.os.Build;
import android.os.Bundle;

public class SAFGuideActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fullscreen = false;
        initViews();
        // 4 is View.INVISIBLE, so the buttons are hidden but keep their layout space.
        this.primaryButton.setVisibility(4);
        this.secondaryButton.setVisibility(4);
        this.navigationMode = 2;
        // The first title is formatted in code, so it goes in as a string and titleRes is cleared.
        String string = String.format(getString(2132017857), getString(2132017244));

        DialogConfig config = new DialogConfig();
        config.title = string;
        config.titleRes = 0;
        // API 25 and below get a different description.
        config.descriptionRes = Build.VERSION.SDK_INT <= 25 ? 2132017856 : 2132017855;
        config.imageRes = 2131231452;
        config.backgroundColor = 2131100403;
        config.secondaryColor = 2131100404;
        config.layoutRes = 2131558545;

        addPage(config.build());

        DialogConfig config2 = new DialogConfig();
        config2.titleRes = 2132017859;
        config2.title = null;
        config2.descriptionRes = 2132017858;
        config2.imageRes = 2131231453;
        config2.backgroundColor = 2131100405;
        config2.secondaryColor = 2131100406;
        config2.layoutRes = 2131558545;

        addPage(config2.build());

        DialogConfig config3 = new DialogConfig();
        config3.titleRes = 2132017861;
        config3.title = null;
        config3.descriptionRes = 2132017860;
        config3.imageRes = 2131231454;
        config3.backgroundColor = 2131100407;
        config3.secondaryColor = 2131100408;
        config3.layoutRes = 2131558545;

        addPage(config3.build());
    }
}

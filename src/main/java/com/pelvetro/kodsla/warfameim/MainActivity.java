/*
 * Hosts a bar of five section buttons that swap a fresh fragment into fragment_container and mark
 * the chosen button with colorPrimaryDark while the others get colorPrimary. It also keeps a
 * language code in private SharedPreferences and applies it as the locale in onCreate, before the
 * layout is inflated. Choosing a language, from the button dialog or the options menu, saves the
 * code and recreates the activity, so the new locale takes effect through that same onCreate path.
 * One onClick handler serves both the section buttons and the menu button.
 */
package com.pelvetro.kodsla.warfameim;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Name of the private SharedPreferences file; getLangCode and saveLanguage must use the same
     * name so they read and write the same store.
     */
    private static final String FILENAME = "file_lang";
    /**
     * Key under which the language code ("en" or "pt") is kept in that file.
     */
    private static final String KEYLANG = "key_lang";
    /**
     * Held as fields because onClick recolours all five buttons on every section change, not only
     * the one that was tapped.
     */
    Button warframeButton;
    Button primariesButton;
    Button secondariesButton;
    Button meleesButton;
    Button miscButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so that strings in the inflated layout resolve against
        // the saved locale. Calling it after inflation would leave the first screen in the
        // previous language.
        loadLanguage();
        setContentView(R.layout.activity_main);

        // The warframe section is shown on start, matching the dark highlight given to
        // warframeButton below.
        WarframeFragment warframeFragment = new WarframeFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, warframeFragment).commit();

        warframeButton = findViewById(R.id.warframe_button);
        primariesButton = findViewById(R.id.primaries_button);
        secondariesButton = findViewById(R.id.secondaries_button);
        meleesButton = findViewById(R.id.melees_button);
        miscButton = findViewById(R.id.misc_button);

        Button menuButton = findViewById(R.id.button_menu);
        menuButton.setOnClickListener(this);

        // getColor(int) on Context exists only from API 23 (M); older devices use the Resources
        // form, which takes no theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            warframeButton.setBackgroundColor(getColor(R.color.colorPrimaryDark));

        } else {
            warframeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            primariesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            secondariesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            meleesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            miscButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        warframeButton.setOnClickListener(this);
        primariesButton.setOnClickListener(this);
        secondariesButton.setOnClickListener(this);
        meleesButton.setOnClickListener(this);
        miscButton.setOnClickListener(this);

    }

    /**
     * Each section case builds a new fragment instance, sets the colours so only the matching
     * button is dark, then replaces whatever is in fragment_container. Selecting the section
     * already shown still creates and commits a new fragment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.warframe_button:
                WarframeFragment warframeFragment = new WarframeFragment();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    warframeButton.setBackgroundColor(getColor(R.color.colorPrimaryDark));
                    primariesButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    secondariesButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    meleesButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    miscButton.setBackgroundColor(getColor(R.color.colorPrimary));

                } else {
                    warframeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    primariesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    secondariesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    meleesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    miscButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, warframeFragment).commit();
                break;
            // Same pattern as the warframe case, with primariesButton as the highlighted one.
            case R.id.primaries_button:
                PrimariesFragment primariesFragment = new PrimariesFragment();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    warframeButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    primariesButton.setBackgroundColor(getColor(R.color.colorPrimaryDark));
                    secondariesButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    meleesButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    miscButton.setBackgroundColor(getColor(R.color.colorPrimary));

                } else {
                    warframeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    primariesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    secondariesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    meleesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    miscButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }


                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, primariesFragment).commit();
                break;
            // Same pattern, with secondariesButton highlighted.
            case R.id.secondaries_button:
                SecondariesFragment secondariesFragment = new SecondariesFragment();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    warframeButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    primariesButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    secondariesButton.setBackgroundColor(getColor(R.color.colorPrimaryDark));
                    meleesButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    miscButton.setBackgroundColor(getColor(R.color.colorPrimary));

                } else {
                    warframeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    primariesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    secondariesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    meleesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    miscButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, secondariesFragment).commit();
                break;
            // Same pattern, with meleesButton highlighted.
            case R.id.melees_button:
                MeleeFragment meleeFragment = new MeleeFragment();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    warframeButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    primariesButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    secondariesButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    meleesButton.setBackgroundColor(getColor(R.color.colorPrimaryDark));
                    miscButton.setBackgroundColor(getColor(R.color.colorPrimary));

                } else {
                    warframeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    primariesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    secondariesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    meleesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                    miscButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, meleeFragment).commit();
                break;
            // Same pattern, with miscButton highlighted.
            case R.id.misc_button:
                MiscFragment miscFragment = new MiscFragment();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    warframeButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    primariesButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    secondariesButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    meleesButton.setBackgroundColor(getColor(R.color.colorPrimary));
                    miscButton.setBackgroundColor(getColor(R.color.colorPrimaryDark));

                } else {
                    warframeButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    primariesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    secondariesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    meleesButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    miscButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                }

                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, miscFragment).commit();
                break;
            // Opens a language picker built from the menu_main layout. The positive button picks
            // English and the negative button picks Portuguese, so the choice is bound to dialog
            // button roles, not to views inside menuView.
            case R.id.button_menu:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getContext());
                LayoutInflater inflater = LayoutInflater.from(view.getContext());
                // No parent is given, so layout parameters on the root of menu_main are not
                // applied; the dialog supplies the container through setView.
                View menuView = inflater.inflate(R.layout.menu_main, null);

                alertDialog.setView(menuView);
                alertDialog.setTitle(R.string.language);
                alertDialog.setPositiveButton(R.string.english, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // saveLanguage recreates the activity, so the dialog is dismissed as part
                        // of the activity being rebuilt.
                        saveLanguage("en");
                    }
                });
                alertDialog.setNegativeButton(R.string.portugues, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveLanguage("pt");
                    }
                });

                alertDialog.create().show();
                break;
        }
    }

    /**
     * Turns the stored code into the default Locale and pushes it into the resource configuration.
     * For example, with "pt" saved, new Locale("pt") is set, and getString and layouts then pick
     * Portuguese resources where they exist. A fresh Configuration is used, so only its locale is
     * set here before it is passed to updateConfiguration.
     */
    private void loadLanguage() {
        Locale locale = new Locale(getLangCode());
        // Also changes the JVM default Locale, which affects locale-sensitive formatting elsewhere
        // in the process, not only resources.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Returns "en" when nothing has been saved yet, such as on first launch, so the app starts in
     * English until a choice is made.
     */
    private String getLangCode() {
        SharedPreferences pref = getSharedPreferences(FILENAME, MODE_PRIVATE);
        return pref.getString(KEYLANG, "en");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the options menu whose items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the two language items are acted on. Any other id falls through without effect.
        switch (id) {
            case R.id.action_english:
                saveLanguage("en");
                break;
            case R.id.action_portuguese:
                saveLanguage("pt");
                break;
        }


        // Reports every item as handled, including ids not matched above, so the superclass never
        // sees them.
        return true;
    }

    /**
     * The shared end point for both language entry points. It stores the code and then rebuilds
     * the activity so that onCreate runs loadLanguage with the new value.
     */
    private void saveLanguage(String code) {
        SharedPreferences pref = getSharedPreferences(FILENAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEYLANG, code);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // That lets getLangCode in the recreated activity already read the new code.
        editor.apply();
        // Without recreate, the locale would change only on the next launch, because loadLanguage
        // runs only from onCreate. The rebuilt activity shows the warframe section again and loses
        // the previous section choice.
        recreate();
    }
}

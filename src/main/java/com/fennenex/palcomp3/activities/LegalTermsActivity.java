/*
 * Displays the activity_legal_terms layout as its content once the base class's onCreate has run.
 */
package com.fennenex.palcomp3.activities;

import android.os.Bundle;

import com.fennenex.palcomp3.R;

public class LegalTermsActivity extends PalcoBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_terms);
    }

}

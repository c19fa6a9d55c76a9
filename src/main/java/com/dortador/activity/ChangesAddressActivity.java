/*
 * Reuses the whole place search of ChangeAddressActivity and changes only the code its result
 * comes back under.
 */
package com.dortador.activity;

/**
 * The address picker of RoadCustomsActivity: the start (type "2") comes back under 555, the end
 * (type "3") under 666.
 */
public class ChangesAddressActivity extends ChangeAddressActivity {

    @Override
    protected int resultCode() {
        return "2".equals(getIntent().getStringExtra("type")) ? 555 : 666;
    }
}

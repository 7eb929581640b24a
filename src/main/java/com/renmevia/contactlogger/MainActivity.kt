/*
 * Hosts the app's only screen by placing HomeFragment in the window's content area when the
 * activity first starts.
 */
package com.renmevia.contactlogger

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renmevia.contactlogger.ui.fragment.HomeFragment

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores HomeFragment itself.
        if (savedInstanceState == null) {
            // Targeting android.R.id.content lets the fragment fill the window without the
            // activity inflating its own layout.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, HomeFragment.newInstance())
                .commit()
        }
    }
}

/*
 * Shows a gallery screen with a toolbar. The title and the items come from the launching intent's
 * extras, and the items are handed, together with the injected analytics tracker, to a
 * GalleryAdapter on the recycler view.
 */
package com.bravevan.myapplication.ui.articles.details.gallery

import app.analytics.tracking.AnalyticsTracker
import android.os.Bundle
import android.view.MenuItem
import app.ui.binding.GalleryBinding
import javax.inject.Inject
import app.home.InjectableActivity as BaseActivity
import n7.GalleryAdapter

class GalleryActivity : BaseActivity() {
    @Inject
    lateinit var analytics: AnalyticsTracker
    /**
     * Inflated lazily on first use, which happens at setContentView in onCreate.
     */
    private val binding by lazy { GalleryBinding.inflate(layoutInflater) }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("title")

        // The items extra is required, and a missing list throws a NullPointerException when the
        // screen opens.
        binding.recyclerView.adapter = GalleryAdapter(intent.getParcelableArrayListExtra("items")!!, analytics)
    }

    /**
     * Every menu item, not only the up arrow, triggers back navigation before the superclass
     * handles it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}

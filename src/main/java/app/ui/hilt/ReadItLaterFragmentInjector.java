/*
 * Declares the single call that injects dependencies into a ReadItLaterFragment.
 */
package app.ui.hilt;

import com.bravevan.myapplication.ui.articles.feeds.readitlater.ReadItLaterFragment;

public interface ReadItLaterFragmentInjector {
    void injectReadItLaterFragment(ReadItLaterFragment readItLaterFragment);
}

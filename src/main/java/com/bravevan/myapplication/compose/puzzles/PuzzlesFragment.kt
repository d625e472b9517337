/*
 * A fragment shows a Compose screen whose navigation host has two routes: a fixed list of six
 * puzzles and a detail route that loads one puzzle by its dataSet path argument into
 * PuzzleWebView. Hilt fills the injected fields in onAttach, which runs before onCreate, so
 * onCreate can record the screen view. Tapping a card runs a PuzzleNavigationAction that is built
 * per puzzle. Two effects on the list also listen for view model events and send the user to
 * destinations of the outer navigation graph, reached through getNavBinding().
 */
package com.bravevan.myapplication.compose.puzzles

import app.analytics.tracking.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.bravevan.myapplication.R
import config.AnalyticsConfig
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.preferences.CampaignPreferences
import app.promo.Puzzle
import puzzles.PuzzleBaseFragment
import app.puzzle.PuzzleDetailViewModel
import app.puzzle.PuzzleNavigationAction
import app.puzzle.PuzzleWebView
import access.AccessState
import app.ui.theme.ThemeColors
import app.ui.theme.ToggleBanner
import app.ui.common.getNavBinding
import util.NavigationHelper

/**
 * Compose host for the Puzzles & Games flow: a list of puzzles and a detail
 * screen that shows the selected puzzle.
 */
@AndroidEntryPoint
class PuzzlesFragment : PuzzleBaseFragment() {

    /**
     * Read only to supply the user id for the detail web view.
     */
    @Inject
    lateinit var prefs: CampaignPreferences

    @Inject
    lateinit var userService: AccessState

    /**
     * Used for the one screen event in onCreate, and also handed to PuzzleWebView.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var affiliateInfo: AnalyticsConfig

    /**
     * The screen is tracked once for each fragment creation, not on each recomposition, so
     * returning from a detail puzzle to the list records nothing new.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("/puzzles")
    }

    /**
     * The view is built in code rather than inflated, so inflater and container are ignored, and
     * all UI comes from the composition set below.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ToggleBanner.show(false) {
                PuzzlesNavHost()
            }
        }
    }

    /** Navigation host with the puzzle list and the puzzle detail destinations. */
    @Composable
    fun PuzzlesNavHost() {
        // Both destinations share this controller, so popping it from the detail screen returns to
        // the list entry beneath it.
        val navController = rememberNavController()
        NavHost(
            navController = navController,
            startDestination = "puzzles",
            modifier = Modifier.background(if (isSystemInDarkTheme()) ThemeColors.backgroundDark else ThemeColors.backgroundLight),
        ) {
            // The list's view model comes from the app's graph inside this destination, so it is
            // scoped to the list's back stack entry.
            composable("puzzles") {
                PuzzlesListScreen(
                    navController = navController,
                    viewModel = viewModel(factory = defaultViewModelProviderFactory),
                )
            }
            // If the dataSet argument is missing, the lambda returns early and the destination
            // stays blank instead of throwing.
            composable(route = "puzzleDetail/{dataSet}") { backStackEntry ->
                val dataSet = backStackEntry.arguments?.getString("dataSet") ?: return@composable
                // The user id is read from prefs each time this destination composes;
                // onCloseClicked pops only the inner back stack.
                PuzzleWebView(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(if (isSystemInDarkTheme()) ThemeColors.surfaceDark else ThemeColors.surfaceLight),
                    analyticsTracker = analytics,
                    dataSet = dataSet,
                    userId = prefs.getUserUid(),
                    onCloseClicked = { navController.popBackStack() },
                )
            }
        }
    }

    /**
     * Lays out a header and a scrolling card of puzzle rows, and wires the view model's trial
     * events to navigation in the outer graph.
     */
    @Composable
    fun PuzzlesListScreen(
        navController: NavHostController,
        viewModel: PuzzleDetailViewModel,
    ) {
        // The premium gate's answers (PuzzleNavigationAction): a guest with no trial campaign gets
        // the trial offer; a started trial, running or expired, gets the trial counter, which shows
        // the days left or the completed texts.
        LaunchedEffect(Unit) {
            // The LiveData observer is tied to the fragment's view lifecycle rather than to the
            // composition; each expired-trial event opens a feed item with both arguments null.
            viewModel.trialExpiredEvents.observe(viewLifecycleOwner) { getNavBinding().openFeedItem(null, null) }
        }
        // Collection lasts while the list destination is composed and is cancelled when it leaves;
        // every campaign event navigates the outer controller to the trial-claimed screen.
        LaunchedEffect(Unit) {
            viewModel.trialCampaignManagement.campaignEvents.collect {
                NavigationHelper.navigate(R.id.trialClaimedFragment, getNavBinding().navController())
            }
        }
        Column(modifier = Modifier.fillMaxSize()) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Close goes through the activity's back dispatcher rather than the inner
                // navController, so it leaves the whole puzzles flow instead of popping a route.
                Icon(
                    imageVector = Icons.Filled.ArrowBackIosNew,
                    contentDescription = "Close",
                    modifier = Modifier
                        .padding(16.dp)
                        .clickable { requireActivity().onBackPressedDispatcher.onBackPressed() },
                )
                Text(
                    text = "Puzzles & Games",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    style = MaterialTheme.typography.titleSmall,
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
            // Modifier order matters: the first 16dp padding is an outer margin, the rounded
            // background is drawn inside it, and the 24dp padding insets the rows within that
            // background.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .height(IntrinsicSize.Min)
                    .verticalScroll(rememberScrollState())
                    .background(
                        color = if (isSystemInDarkTheme()) ThemeColors.surfaceDark else ThemeColors.surfaceLight,
                        shape = RoundedCornerShape(16.dp),
                    )
                    .padding(24.dp),
            ) {
                // Requires the injected affiliate info.
                affiliateInfo
                // The array is rebuilt on every recomposition; its second strings match the keys
                // PuzzleCard maps to drawables, and its boolean column decides which rows get the
                // star.
                val puzzles = arrayOf(
                    Puzzle("Daily Crossword",  "puzzle-crossword",      "Sharpen your wit with wordplay by cracking clues across and down", false, "advancelocalmedia-al-large-xword"),
                    Puzzle("Mini Crossword",   "puzzle-crossword-mini", "Enjoy this bite-sized version of the classic word puzzle",            true,  "advancelocalmedia-al-mini-xword"),
                    Puzzle("Sudoku",           "puzzle-sudoku",         "Challenge your logic skills by filling in our 9x9 number grid",       false, "advancelocalmedia-al-sudoku"),
                    Puzzle("Word Flower",      "puzzle-wordf",          "How many words you can create, always using the center letter?",      false, "advancelocalmedia-al-wordflower"),
                    Puzzle("WordroW",          "puzzle-wordrow",        "Discover the 5-letter word of the day — in 6 guesses or fewer",      true,  "advancelocalmedia-al-wordrow"),
                    Puzzle("Word Search",      "puzzle-wordsearch",     "Find today's hidden words — across, down and diagonally",             true,  "advancelocalmedia-al-wordsearch"),
                )
                puzzles.forEachIndexed { i, p ->
                    val rcCallback = remember(p, this@PuzzlesFragment, navController, viewModel) {
                        PuzzleNavigationAction(p, this@PuzzlesFragment, navController, viewModel)
                    }
                    PuzzleCard(
                        puzzle = p,
                        onClick = rcCallback,
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                    // Dividers go only between rows: with six puzzles, indexes 0 to 4 get a
                    // divider, giving five, while the last row ends with just the 16dp spacer.
                    if (i < puzzles.size - 1) {
                        HorizontalDivider()
                        Spacer(modifier = Modifier.size(16.dp))
                    }
                }
            }
        }
    }

    /**
     * Draws one tappable row with icon, title, optional star, description and chevron; the whole
     * row, not just the chevron, triggers onClick.
     */
    @Composable
    fun PuzzleCard(puzzle: Puzzle, onClick: () -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Any image name not listed falls back to the crossword drawable, so a new puzzle
            // still renders with some icon until a case is added.
            val rcId = when (puzzle.imageName) {
                "puzzle-crossword"      -> R.drawable.puzzle_crossword
                "puzzle-crossword-mini" -> R.drawable.puzzle_crossword_mini
                "puzzle-sudoku"         -> R.drawable.puzzle_sudoku
                "puzzle-wordf"          -> R.drawable.puzzle_wordf
                "puzzle-wordrow"        -> R.drawable.puzzle_wordrow
                "puzzle-wordsearch"     -> R.drawable.puzzle_wordsearch
                else                    -> R.drawable.puzzle_crossword
            }
            Image(
                painter = painterResource(id = rcId),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
            )
            Spacer(modifier = Modifier.size(16.dp))
            // Weight 1 gives this column all width left after the icon and spacers, so long
            // descriptions wrap and the chevron stays at the end.
            Column(modifier = Modifier.weight(1f)) {
                Row {
                    Text(
                        text = puzzle.title,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // In the current list three of six rows show the star: Mini Crossword, WordroW
                    // and Word Search.
                    if (puzzle.isPremium) {
                        Icon(
                            imageVector = Icons.Filled.Star,
                            contentDescription = "is premium",
                        )
                    }
                }
                Spacer(modifier = Modifier.size(4.dp))
                Text(
                    text = puzzle.description,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(modifier = Modifier.size(24.dp))
            // The chevron is only a visual cue; it has no click handler of its own.
            Icon(
                imageVector = Icons.Filled.ChevronRight,
                contentDescription = "Open puzzle",
            )
        }
    }
}

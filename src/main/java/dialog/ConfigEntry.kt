package dialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The base of the campaign bottom sheets (the survey outro): a Material bottom-sheet dialog. */
abstract class ConfigEntry : BottomSheetDialogFragment()

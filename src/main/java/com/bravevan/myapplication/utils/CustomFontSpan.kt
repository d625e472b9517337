package com.bravevan.myapplication.utils

import androidx.compose.ui.text.font.FontFamily

/**
 * Marks a run of parsed article HTML to be set in [fontFamily]; buildAnnotatedText turns it into
 * the font of that run of the Compose text.
 */
class CustomFontSpan(val fontFamily: FontFamily)

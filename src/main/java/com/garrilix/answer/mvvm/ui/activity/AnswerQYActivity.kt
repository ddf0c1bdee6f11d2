/*
 * Activity that supplies only a fixed title string to its TitledActivity superclass.
 */
package com.garrilix.answer.mvvm.ui.activity

import com.garrilix.walk.feed.TitledActivity

class AnswerQYActivity : TitledActivity("限时闯关")

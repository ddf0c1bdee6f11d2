package com.garrilix.zscdb.viewmodel

import androidx.lifecycle.ViewModel

/** The voice-alert home keeps its state in the app view model and the settings store. */
class ToolMainViewModel : ViewModel()

class ToolSelectSoundViewModel : ViewModel()

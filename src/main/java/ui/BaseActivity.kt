package ui

import androidx.appcompat.app.AppCompatActivity

/** The compiled form's name for the activity the pay sheet runs in. */
typealias BaseActivity = AppCompatActivity

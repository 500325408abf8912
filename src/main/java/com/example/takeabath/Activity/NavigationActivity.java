package com.example.takeabath.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for the rest of the app's map navigation screen: it only receives the Intent.
 */
public class NavigationActivity extends AppCompatActivity {
}

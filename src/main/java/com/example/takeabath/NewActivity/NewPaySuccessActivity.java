package com.example.takeabath.NewActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for the rest of the app's payment success screen: it only receives the Intent.
 */
public class NewPaySuccessActivity extends AppCompatActivity {
}

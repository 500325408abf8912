package com.example.takeabath.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for the rest of the app's login screen, a sign-in stand-in: it only receives the Intent.
 */
public class LoginActivity extends AppCompatActivity {
}

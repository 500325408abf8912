package com.example.takeabath.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for the rest of the app's phone-number screen, a sign-in stand-in: it only receives the Intent.
 */
public class ChangeTheMobilePhone extends AppCompatActivity {
}

package com.example.takeabath.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for the rest of the app's coupon picker: it only receives the Intent.
 */
public class ClipCouponsActivity extends AppCompatActivity {
}

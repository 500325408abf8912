package com.example.takeabath.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for the rest of the app's payment screen, a payment stand-in that takes no payment: it only receives the Intent.
 */
public class OrderPaymentActivity extends AppCompatActivity {
}

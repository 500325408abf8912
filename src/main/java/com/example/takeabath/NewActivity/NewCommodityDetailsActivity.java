package com.example.takeabath.NewActivity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stands for the rest of the app's goods details screen: it only receives the Intent.
 */
public class NewCommodityDetailsActivity extends AppCompatActivity {
}

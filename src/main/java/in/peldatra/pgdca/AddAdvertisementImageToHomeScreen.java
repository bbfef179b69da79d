/*
 * Uploads an advertisement picture to cloud storage and then publishes it as a homescreen entry in
 * the realtime database. The select button opens a content chooser. onActivityResult rejects files
 * over 250 KB, draws a random key advN, uploads the file under AppImages/AdvImages/advN and stores
 * the download URL in imageUri once it arrives. The add button then writes topicImage, an empty
 * categoryName, topicType blankintent and the typed displayOrder to homescreen/advN. imageUri and
 * imageKey are the state the two steps share, so the upload and URL fetch must finish before
 * adding can succeed.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AddAdvertisementImageToHomeScreen extends AppCompatActivity {
    Button SelectImage;
    Button AddToHomeScreen;
    TextView tvProfileImageStatus;
    EditText displayOrder;
    String database_root;
    /**
     * Download URL of the last uploaded picture. It stays empty until getDownloadUrl succeeds, and
     * the add button checks for that.
     */
    String imageUri;
    /**
     * Key used both for the storage file and for the homescreen node. It is adv0 until an image is
     * accepted, then advN with N from 0 to 99999.
     */
    String imageKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_advertisement_image_to_home_screen);

        SelectImage=(Button)findViewById(R.id.button10);
        AddToHomeScreen=(Button)findViewById(R.id.button12);
        tvProfileImageStatus = (TextView) findViewById(R.id.textView40);
        displayOrder = (EditText) findViewById(R.id.editTextNumber2);

        database_root = getString(R.string.database_root);
        imageUri="";
        imageKey = "adv0";

        SelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 45);
            }
        });
        AddToHomeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL covers two cases: no image chosen yet, or an upload or URL fetch
                // still in progress.
                if(imageUri.trim().equals("")){
                    Toast.makeText(AddAdvertisementImageToHomeScreen.this,
                            "Please wait uploading image.",Toast.LENGTH_SHORT).show();
                }else if(!displayOrder.getText().toString().trim().matches("\\d{1,9}")){
                    Toast.makeText(AddAdvertisementImageToHomeScreen.this,
                            "Please Enter Display Order",Toast.LENGTH_SHORT).show();
                }else{
                    Map<String, Object> map = new HashMap<>();
                    map.put("topicImage",""+imageUri);
                    map.put("categoryName","");
                    map.put("topicType","blankintent");
                    map.put("displayOrder",Integer.parseInt(""+displayOrder.getText().toString().trim()));

                    // updateChildren merges these four fields into the node and leaves any other
                    // children of an existing entry in place.
                    FirebaseDatabase.getInstance().getReference().child(""+database_root)
                            .child("homescreen").child(""+imageKey).updateChildren(map)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    tvProfileImageStatus.setText("Advertisement Uploaded Successfully!");
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            tvProfileImageStatus.setText("Unable to update Advertisement!");
                        }
                    });
                }

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser delivers no data, so nothing changes.
        if (data == null || data.getData() == null) {
            return;
        }
        Uri file = data.getData();
        Cursor returnCursor = getContentResolver().query(file, null, null, null, null);

        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        Log.e("TAG", "Name:" + returnCursor.getString(nameIndex));
        Log.e("TAG", "Size: " + Long.toString(returnCursor.getLong(sizeIndex)));
        // Integer division rounds down. For example, 256000 bytes gives 250 and passes, while
        // 257024 bytes gives 251 and is rejected.
        long sizeinKb=returnCursor.getLong(sizeIndex)/1024;

        if(sizeinKb>250){
            tvProfileImageStatus.setText("Image is greater then 250 kb!");
            return;
        }
        // The key is drawn only after the size check, so a rejected file leaves the previous key
        // unchanged.
        Random random = new Random();
        int x = random.nextInt(100000); //0 <= x < 100000
        imageKey="adv"+x;
        StorageReference filepath = FirebaseStorage.getInstance().getReference()
                .child("AppImages").child("AdvImages").child(""+imageKey);
        // The success text appears when the upload finishes, but imageUri is filled in only later,
        // when the URL request succeeds. Until then the add button still shows the wait message.
        filepath.putFile(file)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful())
                    {
                        tvProfileImageStatus.setText("Picture Uploaded Successfully!");
                        filepath.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                imageUri = uri.toString();
                            }
                        });
                    }
                    else
                    {
                        Toast.makeText(AddAdvertisementImageToHomeScreen.this, "Image Not Uploaded...", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

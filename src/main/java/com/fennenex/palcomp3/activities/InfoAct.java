package com.fennenex.palcomp3.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.palcomp3.Backend.GoogleAnalyticsMgr;
import com.fennenex.palcomp3.Backend.Patterns;
import com.fennenex.palcomp3.R;

/**
 * Incia a tela de "Sobre" do app
 *
 */
public class InfoAct extends Activity {
	
	private String descText;	
	private TextView infoDesc;
	private Context context;
	
	private int id;
				
	@Override
	public void onCreate(Bundle infoBundle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(infoBundle);
        setContentView(R.layout.info);        
        context = this;
        GoogleAnalyticsMgr.trackPage("/Info");
        
        this.id = 100;       
        
        infoDesc = (TextView) findViewById(R.id.infoMainText);
        // Keeps the full layout text with its '{', '#' and '¢' markers, so later replacements
        // start from it and not from the trimmed text.
        descText = infoDesc.getText().toString();
        
        // Esconde do usuario o texto que depende da internet
        // enquanto não tiver o valor de #numdeartistas&numdemusicas
        hideInternetDependentText();
        
        // Altera a cor do endereço do site no texto de cadastro
        changeText((TextView) findViewById(R.id.infoDescriptionCadastro), "music-portal.example", Color.rgb(204, 51, 0), false);
        
        setClicksToOpenRegistrationPage();       
        setClicksToOpenSSPage();
        
        setDescText(Patterns.get().SIZE_OF_ARTISTS, Patterns.get().SIZE_OF_SONGS);
	}
	
	/**
	 * Configura o texto de descrição com a quantidade de artistas e de músicas
	 */
	private void setDescText(String numOfArtistsStr, String numOfSongsStr) {
		// Seta o texto de descrição de acordo com a quantidade de artistas e de musicas
		// obtidas do servidor. 
		if (Patterns.get().NUM_OF_ARTISTS != null && Patterns.get().NUM_OF_SONGS != null) {
			// '{' is removed, '#' becomes the artist count and '¢' the song count. For example,
			// "{# artists, ¢ songs" with "10" and "20" gives "10 artists, 20 songs".
			String newDescText = descText.replace("{", "")
					.replace("#", numOfArtistsStr)
				.replace("¢", numOfSongsStr);			
			infoDesc.setText(newDescText);
		}
	}
	
	/**
	 * Altera a cor de uma determinada string num textview
	 * @param view: TextView onde será alterado o texto
	 * @param substr: Substring que terá a cor alterada
	 * @param color: cor a ser aplicada
	 * @param bold: se true, aplica negrito aos primeiros caracteres do texto
	 * @return true se a substring foi encontrada e alterada
	 */
	private boolean changeText(TextView view, String substr, int color, boolean bold) {				
		// A null view or substring returns false and leaves the view unchanged.
		if (view == null) return false;
		if (substr == null) return false;
		String text = view.getText().toString();		
		
		// Encontra o inicio e fim da substring a ser mudada
		int startIndex = text.indexOf(substr,0);
		// Only meaningful when startIndex is not -1, which is checked below.
		int endIndex = startIndex + substr.length();
		
		// Muda a cor e bold dela
		if (startIndex >= 0) {			
			SpannableStringBuilder sb = new SpannableStringBuilder(text);
			ForegroundColorSpan fcs = new ForegroundColorSpan(color);
			// Only the first occurrence of the substring gets the colour.
			sb.setSpan(fcs, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			
			if (bold) {				
				StyleSpan b = new StyleSpan(android.graphics.Typeface.BOLD);
				// Bold always covers characters 0 to 4 of the whole text, not of the substring.
				sb.setSpan(b, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
						
			view.setText(sb);			
			return true;
		}						
		
		return false;
	}
	
	/**
	 * Remove da tela o texto que vem depois do marcador '{'
	 */
	private void hideInternetDependentText() {
		int finalIndex = descText.indexOf('{');						
		// Keeps the text up to and including the first '{', then drops the brace. For example,
		// "Total: {# artists" becomes "Total: ".
		infoDesc.setText(descText.substring(0, finalIndex+1).replace("{", ""));
	}
	
	/**
	 * Coloca todos elementos relativos ao cadastro como linkados para abrir a pagina 
	 * em questão
	 */
	private void setClicksToOpenRegistrationPage() {
		ImageView	logo    = (ImageView) findViewById(R.id.infoLogoCadastro);
		TextView	title   = (TextView) findViewById(R.id.infoTitleCadastro);
		TextView	desc    = (TextView) findViewById(R.id.infoDescriptionCadastro);
		
		// Connect os elementos, quando clicar abre a página correspondente
		logo.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				openBrowser("http://music-portal.example/");
			}			
		});
		
		title.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				openBrowser("http://music-portal.example/");
			}			
		});
		
		desc.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				openBrowser("http://music-portal.example/");
			}			
		});
	}

	/**
	 * Coloca o logo da empresa como linkado para abrir a pagina 
	 * em questão
	 */
	private void setClicksToOpenSSPage() {
		ImageView ssLogo = (ImageView) findViewById(R.id.infoLogoSS);
		ssLogo.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				openBrowser("http://www.company.example/");
			}
		});
	}
	
	public void openBrowser(String url) {
		// ACTION_VIEW with an http Uri lets the system choose the app that opens the page.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}	
}

/*
 * Builds printed output for orders and invoices from the SQL database held in _main's _ssql, in
 * two ways. The _stampa* methods send each control sequence and text line straight to _main's
 * _astreams through small resumable subs that write at once and then sleep 20 ms. The _genera*
 * methods instead concatenate the strings returned by the _get_* helpers and save the whole
 * document as one timestamped .txt file in the PRINT folder under _printspooler's _targetdir.
 * Pricing helpers (_calcolavalorevariazioni, _calcolaprezzomultiprodotto, _is_multiprodotto) feed
 * the printed amounts, while _formattaprezzo, _riempistringa and _riempistringasx shape the
 * columns. All state is reached through mostCurrent's module references, and several methods
 * change the process-wide Common.DateTime date and time formats as a side effect.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

/**
 * Used as a static code module: callers use only its static methods, and the one instance below
 * exists to carry references to other modules.
 */
public class print_old {

	/**
	 * Single shared instance; every method reaches the database handle, the printer stream, the
	 * selected-row arrays and the mode flags through its _main field, and helper routines through
	 * _utils and _printspooler.
	 */
	private static print_old mostCurrent = new print_old();
	public Common __c = null;
	public dateutils _dateutils = null;
	/**
	 * Source of _ssql, _astreams, _a_paga_riga, _a_paga_qnta, _modsagraiol, _company_id,
	 * _idstampante, the cover settings and the notes and order-type fields read throughout.
	 */
	public main_2 _main = null;
	public settings _settings = null;
	public utils _utils = null;
	public s_ftpauto _s_ftpauto = null;
	public syncservice _syncservice = null;
	public dbutils _dbutils = null;
	public apiutils _apiutils = null;
	public asaservice _asaservice = null;
	public autostart _autostart = null;
	public ecrutils _ecrutils = null;
	public httppost _httppost = null;
	public httputils2service _httputils2service = null;
	public incomingcall _incomingcall = null;
	public ingenicoservice _ingenicoservice = null;
	public mail _mail = null;
	/**
	 * Supplies _targetdir, the folder under which every _genera* method writes its spool file.
	 */
	public printspooler _printspooler = null;
	public richiestelog _richiestelog = null;
	public selforderservice _selforderservice = null;
	public starter _starter = null;

	/**
	 * Always throws, because this module is used only through its static methods and has no object
	 * to hand out.
	 */
	public static Object getObject() {

		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Prices an order row that bundles several products. It reads the row's IDMultiGusto type and
	 * stored price, collects each sub-product's list price, applies the type's
	 * CriterioCalcoloPrezzo, caps the result at TettoMaxPrezzo and then adds the row's variation
	 * value. When the type has no single configuration row the result is 0 plus variations.
	 */
	public static double _calcolaprezzomultiprodotto(final BA ba, int _idordine, int _riga) throws Exception {
		final SQL.CursorWrapper _cerca = new SQL.CursorWrapper();

		int _tiporesa = 0;
		final SQL.CursorWrapper _curcalcolo = new SQL.CursorWrapper();

		// Reads the IDMultiGusto of the row's product and the price stored on the order row; only
		// the first result row is used, and PRZ matters later only for the PRD criterion.
		_curcalcolo.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery("Select Listino.IDMultiGusto AS IdMG,Ordine_Det.Prezzo AS PRZ FROM Listino JOIN Ordine_Det "
				+ "ON Listino.ID_Prodotto = Ordine_Det.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "
				+ BA.NumberToString(_idordine) + " AND Ordine_Det.Riga = " + BA.NumberToString(_riga))));
		// Precondition: the order row exists, because the cursor is read at position 0 without a
		// row-count check.
		_curcalcolo.setPosition(0);
		_tiporesa = _curcalcolo.GetInt("IdMG");
		double _prezzoprod = _curcalcolo.GetDouble("PRZ");
		final SQL.CursorWrapper _curprod = new SQL.CursorWrapper();

		// Definisco un cursore per ricavare tutti i prodotti presenti
		// nella riga dell'ordine.
		_curprod.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery(
				"SELECT \tOrdine_RigheMultiple.Riga_Prodotto, Ordine_RigheMultiple.ID_Prodotto, Listino.Prodotto, Listino.ID_Categoria, "
						+ "Listino.Prezzo AS PRZ FROM\tOrdine_RigheMultiple INNER JOIN Listino ON Ordine_RigheMultiple.ID_Prodotto = Listino.ID_Prodotto "
						+ "WHERE \t(Ordine_RigheMultiple.ID_Ordine = " + BA.NumberToString(_idordine) + ") AND "
						+ "\t(Ordine_RigheMultiple.Riga_Ordine = " + BA.NumberToString(_riga) + ") "
						+ "ORDER BY Ordine_RigheMultiple.Riga_Prodotto ")));
		// Creo un array di prezzi di lunghezza pari al numero di prodotti
		// presenti nella riga evidenziata.
		double[] _prezzi = new double[_curprod.getRowCount()];
		// Ciclo i prodotti per memorizzare i relativi prezzi nell'array
		// prezzi.
		{
			int step6 = 1;
			int limit6 = (int) (_curprod.getRowCount() - 1);

			// Copies each sub-product's list price (Listino.Prezzo, not the order price) into
			// _prezzi in Riga_Prodotto order; with no sub-rows the array is empty and every sum
			// below stays 0.
			for (int _x = 0; _x <= limit6; _x += step6) {
				_curprod.setPosition(_x);
				_prezzi[_x] = _curprod.GetDouble("PRZ");
			}
		}
		// ottengo i parametri di configurazione per il tipo di reso
		// multiplo presente sulla riga dell'ordine.
		_cerca.setObject((android.database.Cursor) (mostCurrent._main._ssql
				.ExecQuery("SELECT Tab_TipiMultiGusto_Gestione.Forma, Tab_TipiMultiGusto_Gestione.NrGusti, Tab_TipiMultiGusto_Gestione.CriterioCalcoloPrezzo, " + "Tab_TipiMultiGusto_Gestione.Arrot, Tab_TipiMultiGusto_Gestione.MoltPrezzoProd, " + "Tab_TipiMultiGusto_Gestione.ValoreExtra, Tab_TipiMultiGusto_Gestione.TettoMaxPrezzo " + "FROM Tab_TipiMultiGusto_Gestione WHERE Tab_TipiMultiGusto_Gestione.IDTab = " + BA.NumberToString(_tiporesa))));
		// _prezzo accumulates the criterion result; _tettomax stays 0, meaning no ceiling, unless
		// a configuration row is found.
		double _prezzo = 0;
		double _tettomax = 0;
		int _arrotondamento = 0;

		// Exactly one configuration row is required; zero rows or duplicate IDTab rows skip every
		// criterion and leave the price at 0 before variations are added.
		if (_cerca.getRowCount() == 1) {
			_cerca.setPosition(0);
			_cerca.GetString("Forma");
			// NrGusti is the divisor used by the PPR and PPM criteria, independent of how many
			// sub-rows the order actually has.
			int _nrgusti = _cerca.GetInt("NrGusti");
			String _criterio = _cerca.GetString("CriterioCalcoloPrezzo");
			double _valoremoltiplicatore = _cerca.GetDouble("MoltPrezzoProd");
			double _valoreextra = _cerca.GetDouble("ValoreExtra");
			// A stored ceiling of 0 disables the cap applied after the criteria.
			_tettomax = _cerca.GetDouble("TettoMaxPrezzo");
			// criterio di arrotondamento (decimali)
			// "0,5"  ---> 1
			// "0,01" ---> 2
			// altro  ---> 0
			if (_cerca.GetString("Arrot").equals("0,5"))
				_arrotondamento = 1;
			else if (_cerca.GetString("Arrot").equals("0,01"))
				_arrotondamento = 2;
			else if (_cerca.GetString("Arrot").equals("1"))
				_arrotondamento = 0;

			// The criterion is handled in two passes: this first chain builds a base from _prezzi,
			// and the second chain below divides it, replaces it or adds ValoreExtra. An
			// unrecognised criterion leaves _prezzo at 0 in both passes.
			if (_criterio.equals("PPA")) {
				// il prezzo di partenza del reso multiprodotto e'
				// il prezzo più alto tra quelli scelti per la
				// riga prodotto
				for (int _x = 0; _x <= _prezzi.length - 1; _x++) {
					// The search starts from 0, so the base is the highest price only when at
					// least one price is positive; with prices 8 and 10 the base is 10, and the
					// extra is added in the second pass.
					if (_prezzi[_x] > _prezzo)
						_prezzo = _prezzi[_x];
				}

			} else if (_criterio.equals("PPR")) {
				// Sums all sub-product prices; the second pass turns this sum into an average over
				// NrGusti.
				for (int _x = 0; _x <= _prezzi.length - 1; _x++) {
					_prezzo += _prezzi[_x];
				}
			} else if (_criterio.equals("PPM")) {
				for (int _x = 0; _x <= _prezzi.length - 1; _x++) {
					// Each price is scaled by MoltPrezzoProd and rounded to the configured
					// decimals before summing: prices 8 and 10 with multiplier 1.2 and one decimal
					// give 9.6 + 12.0 = 21.6.
					_prezzo += Common.Round2(_prezzi[_x] * _valoremoltiplicatore, _arrotondamento);
				}
			} else if (_criterio.equals("PSP")) {
				// Same scaled and rounded sum as the branch above; the difference lies in the
				// second pass, which does not divide this one.
				for (int _x = 0; _x <= _prezzi.length - 1; _x++) {
					_prezzo += Common.Round2(_prezzi[_x] * _valoremoltiplicatore, _arrotondamento);
				}
			}
			// Second pass: PPA and PSP add ValoreExtra to the base, PPR and PPM first average over
			// NrGusti, and PRD ignores the sub-products and uses the order row's own price.
			if (_criterio.equals("PPA")) {
				_prezzo = _prezzo + _valoreextra;
			} else if (_criterio.equals("PPR")) {
				// With prices 8 and 10, NrGusti 2, Arrot '0,5' (one decimal) and extra 1: 18 / 2 =
				// 9.0, then 9.0 + 1 = 10.0. NrGusti 0 makes the double division yield Infinity, or
				// NaN when the sum is 0.
				_prezzo = Common.Round2(_prezzo / _nrgusti, _arrotondamento);
				_prezzo = _prezzo + _valoreextra;
			} else if (_criterio.equals("PPM")) {
				// Continuing the scaled example above: 21.6 / 2 = 10.8, then ValoreExtra is added.
				_prezzo = Common.Round2(_prezzo / _nrgusti, _arrotondamento);
				_prezzo = _prezzo + _valoreextra;
			} else if (_criterio.equals("PRD")) {
				// Uses _prezzoprod read from Ordine_Det at the start, so the _prezzi array plays
				// no part in this criterion.
				_prezzo = _prezzoprod + _valoreextra;
			} else if (_criterio.equals("PSP")) {
				_prezzo = _prezzo + _valoreextra;
			}

		} else
			_prezzo = 0;

		// The cap applies to the criterion result only; variations are added after it, so the
		// returned value can exceed TettoMaxPrezzo. With a ceiling of 9, the example result 10.0
		// becomes 9.0.
		if (_tettomax != 0 && _prezzo > _tettomax)
			_prezzo = _tettomax;
		// Adds the combined effect of the row's customisations and variations, passing the ids as
		// strings for that method's parameterised queries.
		_prezzo += _calcolavalorevariazioni(ba, BA.NumberToString(_idordine), BA.NumberToString(_riga));
		return _prezzo;
	}

	/**
	 * Returns the net price change for one order row. It first applies each customisation's one or
	 * two sign/value pairs to a running total, then adds or subtracts each variation's value, and
	 * returns the total rounded to two decimals. Both queries exclude Riga 0, so row 0 always
	 * yields 0.
	 */
	public static double _calcolavalorevariazioni(final BA ba, String _id_ordine, String _riga) throws Exception {
		String _sql = "";
		final SQL.CursorWrapper _cursor2 = new SQL.CursorWrapper();

		final SQL.CursorWrapper _cursore = new SQL.CursorWrapper();

		// DISTINCT with the LEFT JOIN means a customisation that has no Gestione_Personalizzazioni
		// match still yields a row; its null signs are ignored below.
		_sql = "Select DISTINCT Ordine_Det.ID_Ordine, " + "Ordine_Det.Riga,  " + "Ordine_Det.ID_Prodotto, " + "Ordine_Det.Qta,  " + "Ordine_Det.Prezzo,  " + "Gestione_Personalizzazioni.Segno,  " + "Gestione_Personalizzazioni.Valore,  " + "Gestione_Personalizzazioni.Segno1,  " + "Gestione_Personalizzazioni.Valore1 " + "FROM (Ordine_Det INNER JOIN Ordine_Personalizzazioni ON " + "(Ordine_Det.ID_Ordine = Ordine_Personalizzazioni.ID_Ordine)  " + "AND (Ordine_Det.Riga = Ordine_Personalizzazioni.Riga_Ordine)) " + "LEFT JOIN " + "Gestione_Personalizzazioni ON Ordine_Personalizzazioni.ID_Pers = Gestione_Personalizzazioni.ID_Pers " + "WHERE Ordine_Det.ID_Ordine = ? AND Ordine_Det.Riga = ? AND Ordine_Det.Riga <> 0";
		_cursor2.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _id_ordine, _riga })));

		double _valortot = 0;
		// Operators act on the running total in row order, so order matters: '+ 2' then '* 1.5'
		// gives (0 + 2) * 1.5 = 3, while the reverse order gives 0 * 1.5 + 2 = 2.
		for (int _i = 0; _i <= _cursor2.getRowCount() - 1; _i++) {
			String _segno1 = "";
			String _segno2 = "";
			String _valore1 = "";
			String _valore2 = "";

			_cursor2.setPosition(_i);
			// A read failure is stored as the last exception and shown in a message box; the loop
			// then goes on with whatever fields were read before the failure.
			try {
				_segno1 = _cursor2.GetString("Gestione_Personalizzazioni.Segno");
				_segno2 = _cursor2.GetString("Gestione_Personalizzazioni.Segno1");
				_valore1 = _cursor2.GetString("Gestione_Personalizzazioni.Valore");
				_valore2 = _cursor2.GetString("Gestione_Personalizzazioni.Valore1");
			} catch (Exception x) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(x);
				Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence(""), ba);
			}
			// Null signs become empty strings, so none of the comparisons below match and the row
			// changes nothing.
			if (_segno1 == null)
				_segno1 = "";
			if (_segno2 == null)
				_segno2 = "";
			// An operator whose value is not numeric makes Double.parseDouble throw
			// NumberFormatException, which this loop does not catch, so the exception leaves the
			// method.
			if (_segno1.equals("+")) {
				_valortot += Double.parseDouble(_valore1);
			} else if (_segno1.equals("-")) {
				_valortot -= Double.parseDouble(_valore1);
			} else if (_segno1.equals("*")) {
				_valortot *= Double.parseDouble(_valore1);
			} else if (_segno1.equals("/")) {
				// A zero divisor gives Infinity or NaN in double arithmetic, not an exception.
				_valortot /= Double.parseDouble(_valore1);
			}

			if (_segno2.equals("+")) {
				_valortot += Double.parseDouble(_valore2);
			} else if (_segno2.equals("-")) {
				_valortot -= Double.parseDouble(_valore2);
			} else if (_segno2.equals("*")) {
				_valortot *= Double.parseDouble(_valore2);
			} else if (_segno2.equals("/")) {
				_valortot /= Double.parseDouble(_valore2);
			}
		}

		_sql = "SELECT DISTINCT Ordine_Det.ID_Ordine, Ordine_Det.Riga, " + " Ordine_Det.Prezzo, " + " Ordine_Det.Qta, " + " Gestione_Variazioni.Segno, " + " Gestione_Variazioni.Valore " + "FROM (Ordine_Det INNER JOIN Ordine_Variazioni ON (Ordine_Det.Riga = Ordine_Variazioni.Riga_Ordine) " + " AND (Ordine_Det.ID_Ordine = Ordine_Variazioni.ID_Ordine)) " + " LEFT JOIN Gestione_Variazioni ON " + "(Ordine_Variazioni.ID_Ingrediente = Gestione_Variazioni.ID_Ingrediente) " + " AND (Ordine_Variazioni.ID_Tipo_Variazione = Gestione_Variazioni.ID_TipoVariazione) " + "WHERE Ordine_Det.ID_Ordine = ? AND Ordine_Det.Riga = ? AND Ordine_Det.Riga <> 0";
		_cursore.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _id_ordine, _riga })));

		// Only '+' and '-' change the total here. An error from a null sign or an unparseable
		// value is stored as the last exception and the row is skipped.
		for (int _i = 0; _i <= _cursore.getRowCount() - 1; _i++) {
			_cursore.setPosition(_i);
			String _segno = _cursore.GetString("Gestione_Gestione_Variazioni.Segno");
			String _valore = _cursore.GetString("Gestione_Gestione_Variazioni.Valore");
			try {
				if (_segno.equals("+"))
					_valortot += Double.parseDouble(_valore);
				else if (_segno.equals("-"))
					_valortot -= Double.parseDouble(_valore);
			} catch (Exception x) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(x);
				// DoEvents lets pending messages run before the next row; unlike customisation
				// errors, no message box is shown here.
				Common.DoEvents();
			}
		}
		// Both cursors are closed only after both loops, so a NumberFormatException from the first
		// loop leaves them open.
		_cursore.Close();
		_cursor2.Close();
		// NumberFormat with at most two fractional digits rounds the total before it is parsed
		// back: 1.0 / 3 becomes '0.33' and 0.33 is returned.
		return Double.parseDouble(Common.NumberFormat(_valortot, 0, 2));
	}

	/**
	 * Sends its three characters to _main's _astreams at once through a resumable sub; the 20 ms
	 * Sleep inside only delays that sub's own end, so the caller continues straight away.
	 */
	public static void _cambiadimensionefont(final BA ba, int _numb) throws Exception {
		new ResumableSub_CambiaDimensioneFont(null, ba, _numb).resume(ba.processBA != null ? ba.processBA : ba, null);
	}

	/**
	 * Maps accented letters and a few symbols to plain ASCII. Acute and grave vowels become the
	 * base letter plus an apostrophe (è gives e'), other accents drop to the base letter, the euro
	 * sign and '&' become 'E', and ß becomes 'ss'. Example: 'Caffè', CR, LF, 'lungo*' becomes
	 * "Caffe' lungo".
	 */
	public static String _controllastringascontrino(final BA ba, String _ad) throws Exception {
		_ad = _ad.replace("’", "'");
		_ad = _ad.replace("á", "a'");
		_ad = _ad.replace("à", "a'");
		_ad = _ad.replace("â", "a");
		_ad = _ad.replace("å", "a");
		_ad = _ad.replace("ã", "a");
		_ad = _ad.replace("ä", "a");
		_ad = _ad.replace("æ", "a");
		_ad = _ad.replace("Á", "A'");
		_ad = _ad.replace("À", "A'");
		_ad = _ad.replace("Æ", "A");
		_ad = _ad.replace("é", "e'");
		_ad = _ad.replace("è", "e'");
		_ad = _ad.replace("ê", "e");
		_ad = _ad.replace("ë", "e");
		_ad = _ad.replace("È", "E'");
		_ad = _ad.replace("É", "E'");
		_ad = _ad.replace("Ë", "E");
		_ad = _ad.replace("€", "E");
		_ad = _ad.replace("&", "E");
		_ad = _ad.replace("ì", "i'");
		_ad = _ad.replace("í", "i'");
		_ad = _ad.replace("î", "i");
		_ad = _ad.replace("ï", "i");
		_ad = _ad.replace("Í", "I'");
		_ad = _ad.replace("Ì", "I'");
		_ad = _ad.replace("Î", "I");
		_ad = _ad.replace("Ï", "I");
		_ad = _ad.replace("ò", "o'");
		_ad = _ad.replace("ó", "o'");
		_ad = _ad.replace("ô", "o");
		_ad = _ad.replace("ø", "o");
		_ad = _ad.replace("õ", "o");
		_ad = _ad.replace("ö", "o");
		_ad = _ad.replace("Ó", "O'");
		_ad = _ad.replace("Ò", "O'");
		_ad = _ad.replace("Ô", "O");
		_ad = _ad.replace("Õ", "O");
		_ad = _ad.replace("Ø", "O");
		_ad = _ad.replace("Ö", "O");
		_ad = _ad.replace("ù", "u'");
		_ad = _ad.replace("ú", "u'");
		_ad = _ad.replace("û", "u");
		_ad = _ad.replace("ü", "u");
		_ad = _ad.replace("Ú", "U'");
		_ad = _ad.replace("Ù", "U'");
		_ad = _ad.replace("Û", "U");
		_ad = _ad.replace("Ü", "U");
		_ad = _ad.replace("ç", "c");
		_ad = _ad.replace("Ç", "C");
		_ad = _ad.replace("ñ", "n");
		_ad = _ad.replace("Ñ", "N");
		_ad = _ad.replace("ÿ", "y");
		_ad = _ad.replace("ß", "ss");
		// CR becomes a space and LF is removed, so a CR LF pair becomes a single space and the
		// text stays on one printed line; '|', '*' and '°' are dropped afterwards.
		_ad = _ad.replace(BA.ObjectToString(Common.Chr(13)), " ");
		_ad = _ad.replace(BA.ObjectToString(Common.Chr(10)), "");
		_ad = _ad.replace("|", "");
		_ad = _ad.replace("*", "");
		_ad = _ad.replace("°", "");
		return _ad;
	}

	/**
	 * Null is treated as '0', and any string that Common.IsNumber rejects, such as an empty one,
	 * also gives 0; _stampaiva relies on this for SQL NULL sums read as strings.
	 */
	public static double _conv_num_dbl(final BA ba, String _par) throws Exception {
		if (_par == null)
			_par = "0";
		return Common.IsNumber(_par) ? Double.parseDouble(_par) : 0;
	}

	/**
	 * Normalises a decimal string to two fractional digits by string operations, without numeric
	 * rounding: '12.5' gives '12.50', '12.345' gives '12.34', '12' gives '12.00' and '.5' gives
	 * '0.50'. Only '.' is recognised as the decimal separator.
	 */
	public static String _formattaprezzo(final BA ba, String _prezzo) throws Exception {
		int _decimali = 0;
		// prende il prezzo passato come parametro e sistema la dicitura
		if (_prezzo == null)
			_prezzo = "0";
		try {
			// _decimali first holds the length of the tail from the dot, dot included ('.5' has
			// length 2). With no dot, indexOf returns -1 and substring throws, which the catch
			// turns into appending '.00'.
			_decimali = _prezzo.substring(_prezzo.indexOf("."), _prezzo.length()).length();
		} catch (Exception x) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(x);
			_prezzo = _prezzo + ".00";
			return _prezzo;
		}
		// Now the count of missing digits: 0 means one digit was present and one '0' is added; a
		// negative count means more than two, cut at dot plus three characters, so '1.999' becomes
		// '1.99'.
		_decimali = 2 - _decimali;
		if (_decimali == 0)
			_prezzo = _prezzo + "0";
		else if (_decimali == 1)
			_prezzo = _prezzo + ".00";
		else if (_decimali < 0)
			_prezzo = _prezzo.substring(0, _prezzo.indexOf(".") + 3);
		// A leading dot gets a '0' prefix, so '.50' becomes '0.50'.
		if (_prezzo.indexOf(".") == 0)
			return "0" + _prezzo;
		return _prezzo;
	}

	/**
	 * Builds an invoice for the sale identified by Logotipo _doci, Progressivo _prog, Anno _anno
	 * and company _id_azienda, addressed to entity _rif_entita_contabili on _device, and saves it
	 * as one spool file. It always returns an empty string and writes nothing when the sale header
	 * or the entity is missing. _rislogo selects a smaller size code for name lines and, with
	 * _apiurl 'InnerPrinter', extra padding in the amount columns.
	 */
	public static String _generafattura(final BA ba, boolean _asincrono, String _doci, int _prog, int _anno, int _id_azienda, int _rif_entita_contabili, String _device, boolean _rislogo, String _apiurl) throws Exception {
		final SQL.CursorWrapper _cursore_testa = new SQL.CursorWrapper();

		final SQL.CursorWrapper _cursore_entita = new SQL.CursorWrapper();

		final SQL.CursorWrapper _cur_pr = new SQL.CursorWrapper();

		final SQL.CursorWrapper _cur_iv = new SQL.CursorWrapper();

		final SQL.CursorWrapper _cur_as = new SQL.CursorWrapper();

		String _sql = "";

		// The entity must match ID, device and company together; its presence is checked only
		// after the detail and VAT queries have run.
		_cursore_entita.setObject((android.database.Cursor) (mostCurrent._main._ssql
				.ExecQuery2("SELECT " + "    Anagrafica_EntitaContabili.RagioneSociale, " + "Anagrafica_EntitaContabili.Indirizzo, " + "Anagrafica_EntitaContabili.Cap, " + "Anagrafica_EntitaContabili.Citta, " + "Anagrafica_EntitaContabili.Provincia, " + "Anagrafica_EntitaContabili.CodiceFiscale, " + "Anagrafica_EntitaContabili.PartitaIva, " + "Anagrafica_EntitaContabili.GYBSincronizzato, " + "Anagrafica_EntitaContabili.PEC, " + "Anagrafica_EntitaContabili.CUU, " + "Anagrafica_EntitaContabili.GYBUserCode, " + "Anagrafica_EntitaContabili.GYBUserId, " + "Tab_Nazioni.Codice AS Nazione " + "FROM       " + "Anagrafica_EntitaContabili LEFT JOIN Tab_Nazioni ON Anagrafica_EntitaContabili.IDNazione = Tab_Nazioni.ID " + "WHERE     Anagrafica_EntitaContabili.ID = " + BA.NumberToString(_rif_entita_contabili) + " AND Anagrafica_EntitaContabili.Device = ? AND Anagrafica_EntitaContabili.IDAzienda = "
						+ BA.NumberToString(_id_azienda) + " ", new String[] { _device })));

		// Only the first matching Vendite_Testa row is used; its DataDoc, OraDoc, ValoreSconto and
		// TotaleV drive the date line, the discount rate and the totals.
		_sql = "SELECT * FROM Vendite_Testa WHERE ID_Azienda = " + BA.NumberToString(_id_azienda) + " AND Progressivo = " + BA.NumberToString(_prog) + " AND Logotipo = ? AND Anno = " + BA.NumberToString(_anno);
		_cursore_testa.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _doci })));

		if (_cursore_testa.getRowCount() == 0) {
			// non ho trovato la testata per i parametri indicati
			_cursore_testa.Close();
			return "";
		}
		_cursore_testa.setPosition(0);
		// ************************************
		// *********    PRODOTTI	*************************
		// ************************************

		_sql = "SELECT " + "    Tab_IVA_Gestione.Aliquota AS ValoreIva, " + "Vendite_det_MenuFissi.IDProdotto AS IDProd, " + "Vendite_det_MenuFissi.Descrizione AS Desc, " + "Vendite_det_MenuFissi.Qta AS Qta, " + "Vendite_det_MenuFissi.Totale AS Totale, " + "Vendite_det_MenuFissi.Rif_FatDiff AS Rif_FatDiff, " + "Vendite_det_MenuFissi.Prezzo AS Prezzo " + "FROM " + "        Vendite_det_MenuFissi LEFT JOIN Tab_IVA_Gestione ON Vendite_det_MenuFissi.IDIva = Tab_IVA_Gestione.IDTab " + "WHERE     " + "\tVendite_det_MenuFissi.Logotipo = ? AND Vendite_det_MenuFissi.Progressivo = '" + BA.NumberToString(_prog) + "' AND Vendite_det_MenuFissi.Id_Azienda = " + BA.NumberToString(_id_azienda) + " AND Vendite_det_MenuFissi.Anno = '" + BA.NumberToString(_anno) + "' ";
		// Fixed-menu detail lines take precedence; ordinary Vendite_det lines are read only when
		// the sale has none.
		_cur_pr.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _doci })));

		// Controllo se la fattura ha menu fissi.
		if (_cur_pr.getRowCount() == 0) {
			// Questa fattura non ha il menu fisso. Allora
			// prendo i dati dalla tabella Vendite_det.
			_sql = "SELECT " + "    Tab_IVA_Gestione.Aliquota AS ValoreIva, " + "Vendite_det.IDProdotto AS IDProd, " + "Vendite_det.Descrizione AS Desc, " + "Vendite_det.Qta AS Qta, " + "Vendite_det.Totale AS Totale, " + "Vendite_det.Rif_FatDiff AS Rif_FatDiff, " + "Vendite_det.Prezzo AS Prezzo " + "FROM " + "        Vendite_det LEFT JOIN Tab_IVA_Gestione ON Vendite_det.IDIva = Tab_IVA_Gestione.IDTab " + "WHERE     " + "\tVendite_det.Logotipo = ? AND Vendite_det.Progressivo = '" + BA.NumberToString(_prog) + "' AND Vendite_det.Id_Azienda = " + BA.NumberToString(_id_azienda) + " AND Vendite_det.Anno = '" + BA.NumberToString(_anno) + "' ";
			_cur_pr.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _doci })));
		}
		// ***************************************
		// *********    CALCOLO IVA	*****************
		// ***************************************

		_sql = "SELECT\t\t" + "Vendite_det.Logotipo AS Logotipo, " + "Vendite_det.Progressivo AS Progressivo, " + "Tab_IVA_Gestione.Aliquota AS ValoreIva, " + "SUM(Vendite_det.Totale) As Totale " + "FROM     \t" + "Vendite_det INNER JOIN Tab_IVA_Gestione ON \t" + "Vendite_det.IDIva = Tab_IVA_Gestione.IDTab " + "WHERE     \t" + "Vendite_det.Logotipo = ? AND Vendite_det.Progressivo = '" + BA.NumberToString(_prog) + "' AND Vendite_det.Id_Azienda = " + BA.NumberToString(_id_azienda) + " AND Vendite_det.Anno = " + BA.NumberToString(_anno) + " " + "GROUP BY \t" + "Vendite_det.Logotipo, Vendite_det.Progressivo," + "Tab_IVA_Gestione.Aliquota ";
		// The VAT summary always reads Vendite_det grouped by Aliquota, even when the printed
		// lines came from Vendite_det_MenuFissi; the INNER JOIN leaves out lines whose IDIva has
		// no rate row.
		_cur_iv.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _doci })));

		// **************************************
		// ********************** ASSEMBLO LA STRINGA
		// ************************************
		// Controllo se ha i dati dell'entita
		if (_cursore_entita.getRowCount() == 0) {
			// non ho l'entita contabile (!)
			Common.LogImpl("270778944", "GYBServie GYB_InviaFattura: Impossibile estrarre il destinatario", 0);
			_cursore_testa.Close();
			_cur_iv.Close();
			_cur_pr.Close();
			_cursore_entita.Close();
			_cur_as.Close();
			return "";
		}
		_cursore_entita.setPosition(0);
		String _out = "";

		// From here on the document is only accumulated in _out; nothing goes to the printer
		// stream, and the file is written at the end.
		_out = _get_cambiadimensionefont(ba, 40);
		// _riempistringa with an empty start and 13 produces a rule of 13 underscores.
		_out += _get_scrivitesto(ba, _riempistringa(ba, "", 13, "_") + BA.ObjectToString(Common.Chr(10)));
		_out += _get_scrivitesto(ba, "" + BA.ObjectToString(Common.Chr(10)));

		// Scrivo l'intestazione azienda
		{
			final SQL.CursorWrapper _cur2 = new SQL.CursorWrapper();

			// The seller block comes from the company's entity marked PuntoVendita '1'; when there
			// is none this whole block is skipped and the invoice goes straight on to the
			// recipient.
			_cur2.setObject((android.database.Cursor) (mostCurrent._main._ssql
					.ExecQuery("SELECT * FROM Anagrafica_EntitaContabili WHERE IDAzienda = " + BA.NumberToString(mostCurrent._main._company_id) + " AND PuntoVendita = '1' ")));
			if (_cur2.getRowCount() != 0) {
				_cur2.setPosition(0);
				// utils._ottienimultirigasmart returns an array of strings, each printed as its
				// own line; the second argument differs per field (27 here, 28 for the recipient
				// name, 32 for addresses).
				final String[] _nome = mostCurrent._utils._ottienimultirigasmart(ba, _cur2.GetString("RagioneSociale").toUpperCase().replace("’", "'"), 27);
				final String[] _indiz = mostCurrent._utils._ottienimultirigasmart(ba, _cur2.GetString("Indirizzo").toUpperCase().replace("’", "'"), 32);

				_out += _get_impostaallineamento(ba, 48);
				if (!_rislogo) {
					_out += _get_cambiadimensionefont(ba, 40);
				} else {
					_out += _get_cambiadimensionefont(ba, 16);
				}
				{
					final int step15 = 1;
					final int limit15 = _nome.length - 1;

					for (int _x = 0; _x <= limit15; _x += step15) {
						_out += _get_scrivitesto(ba, _nome[_x]);
					}
				}

				_out += _get_impostaallineamento(ba, 48);
				_out += _get_cambiadimensionefont(ba, 8);
				{
					final int step18 = 1;
					final int limit18 = _indiz.length - 1;

					for (int _x = 0; _x <= limit18; _x += step18) {
						_out += _get_scrivitesto(ba, _indiz[_x]);
					}
				}

				_out += _get_scrivitesto(ba, _cur2.GetString("Citta").toUpperCase().replace("’", "'") + ", " + _cur2.GetString("Cap").toUpperCase() + ", " + _cur2.GetString("Provincia").toUpperCase());
				// The tax code is printed only when PartitaIva is null or empty; otherwise the VAT
				// number is printed in its place.
				if (_cur2.GetString("PartitaIva") == null || _cur2.GetString("PartitaIva").equals(""))
					_out += _get_scrivitesto(ba, "COD.F: " + _cur2.GetString("CodiceFiscale").toUpperCase());
				else
					_out += _get_scrivitesto(ba, "P.IVA: " + _cur2.GetString("PartitaIva").toUpperCase());

			}
		}

		_out += _get_cambiadimensionefont(ba, 40);
		_out += _get_scrivitesto(ba, _riempistringa(ba, "", 13, "_"));
		_out += _get_cambiadimensionefont(ba, 8);
		_out += _get_scrivitesto(ba, "");
		_out += _get_scrivitesto(ba, "DESTINATARIO");
		_out += _get_cambiadimensionefont(ba, 40);
		_out += _get_scrivitesto(ba, _riempistringa(ba, "", 13, "_") + BA.ObjectToString(Common.Chr(10)));
		_out += _get_scrivitesto(ba, "");

		// Scrivo l'intestazione entità
		{
			final String[] _nome = mostCurrent._utils._ottienimultirigasmart(ba, _cursore_entita.GetString("RagioneSociale").toUpperCase().replace("’", "'"), 28);
			final String[] _indiz = mostCurrent._utils._ottienimultirigasmart(ba, _cursore_entita.GetString("Indirizzo").toUpperCase().replace("’", "'"), 32);

			_out += _get_impostaallineamento(ba, 48);
			if (!_rislogo) {
				_out += _get_cambiadimensionefont(ba, 40);
			} else {
				_out += _get_cambiadimensionefont(ba, 16);
			}
			{
				final int step36 = 1;
				final int limit36 = _nome.length - 1;

				for (int _x = 0; _x <= limit36; _x += step36) {
					_out += _get_scrivitesto(ba, _nome[_x]);
				}
			}

			_out += _get_impostaallineamento(ba, 48);
			_out += _get_cambiadimensionefont(ba, 8);
			{
				final int step39 = 1;
				final int limit39 = _indiz.length - 1;

				for (int _x = 0; _x <= limit39; _x += step39) {
					_out += _get_scrivitesto(ba, _indiz[_x]);
				}
			}

			_out += _get_cambiadimensionefont(ba, 8);
			_out += _get_scrivitesto(ba, _cursore_entita.GetString("Citta").toUpperCase().replace("’", "'") + ", " + _cursore_entita.GetString("Cap").toUpperCase() + ", " + _cursore_entita.GetString("Provincia").toUpperCase());
			_out += _get_cambiadimensionefont(ba, 8);
			if (_cursore_entita.GetString("PartitaIva") == null || _cursore_entita.GetString("PartitaIva").equals(""))
				_out += _get_scrivitesto(ba, "COD.F: " + _cursore_entita.GetString("CodiceFiscale").toUpperCase());
			else
				_out += _get_scrivitesto(ba, "P.IVA: " + _cursore_entita.GetString("PartitaIva").toUpperCase());

		}

		_out += _get_cambiadimensionefont(ba, 40);
		_out += _get_scrivitesto(ba, _riempistringa(ba, "", 13, "_"));
		_out += _get_cambiadimensionefont(ba, 40);
		_out += _get_scrivitesto(ba, ""); // riga vuota
		_out += _get_scrivitesto(ba, "FATTURA N.  ");
		// The document number is the Logotipo followed by the progressive zero-padded to 8 digits,
		// so _prog 57 prints as the Logotipo plus '00000057'.
		_out += _get_scrivitesto(ba, _doci + mostCurrent._utils._riempistringasx(ba, BA.NumberToString(_prog), 8, "0"));
		String _data_doc = "";
		// A 10-character DataDoc is read as yyyy-MM-dd and reordered to dd-MM-yyyy by substring;
		// any other length is printed as stored.
		if (_cursore_testa.GetString("DataDoc").length() == 10) {
			_data_doc = _cursore_testa.GetString("DataDoc").substring(8, 10) + "-" + _cursore_testa.GetString("DataDoc").substring(5, 7) + "-" + _cursore_testa.GetString("DataDoc").substring(0, 4);
		} else {
			_data_doc = _cursore_testa.GetString("DataDoc");
		}
		// Changes the process-wide time format, while OraDoc below is printed as stored and cut to
		// its first five characters.
		Common.DateTime.setTimeFormat("hh:mm");
		String _ora_doc = _cursore_testa.GetString("OraDoc");
		if (_ora_doc.length() > 5) {
			_ora_doc = _ora_doc.substring(0, 5);
		}

		_out += _get_impostaallineamento(ba, 48);
		_out += _get_cambiadimensionefont(ba, 8);
		_out += _get_scrivitesto(ba, "DATA  " + _data_doc + "  ORA  " + _ora_doc);
		_out += _get_scrivitesto(ba, "");
		_out += _get_impostaallineamento(ba, 49);
		_out += _get_cambiadimensionefont(ba, 8);
		// For 'InnerPrinter' with _rislogo the column prefix gets 15 extra spaces;
		// _get_scrivitesto_senzatrim is used because _get_scrivitesto would strip the leading
		// tabs.
		if (_rislogo && _apiurl.equals("InnerPrinter")) {
			_out += _get_scrivitesto_senzatrim(ba, "\t\t\t\t               ");
			_out += _get_scrivitesto(ba, "EURO" + BA.ObjectToString(Common.Chr(10)));
		} else {
			_out += _get_scrivitesto_senzatrim(ba, "\t\t\t\t");
			_out += _get_scrivitesto(ba, "EURO" + BA.ObjectToString(Common.Chr(10)));
		}

		// _krif remembers the last Rif_FatDiff printed, starting at 0, so rows with reference 0
		// never print a reference line and a run of rows with the same reference prints it once.
		long _krif = 0;
		double _totprod = 0;
		// Scrivo i vari prodotti.
		{
			final int step71 = 1;
			final int limit71 = _cur_pr.getRowCount() - 1;

			for (int _z = 0; _z <= limit71; _z += step71) {
				_cur_pr.setPosition(_z);
				// -----------------------
				// --- SCARICA IL RIF. ---
				// -----------------------
				if (_krif != _cur_pr.GetLong("Rif_FatDiff")) {

					final SQL.CursorWrapper _cur9 = new SQL.CursorWrapper();

					// The referenced document is looked up by NumDoc alone; its Progressivo,
					// DataDoc and TotaleV make up the reference line.
					_sql = "SELECT Progressivo, DataDoc, TotaleV FROM Vendite_Testa WHERE NumDoc = " + BA.NumberToString(_cur_pr.GetLong("Rif_FatDiff"));
					_cur9.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery(_sql)));
					if (_cur9.getRowCount() != 0) {
						_cur9.setPosition(0);
						_out += _get_scrivitesto(ba, "");
						_out += _get_impostaallineamento(ba, 48);
						_out += _get_cambiadimensionefont(ba, 8);
						_out += _get_scrivitesto_senzatrim(ba, "Rif. s.f. " + BA.NumberToString(_cur9.GetLong("Progressivo")) + " del " + _cur9.GetString("DataDoc") + "\t\t");
						_out += _get_scrivitesto(ba, mostCurrent._utils._riempistringasx(ba, mostCurrent._utils._formattaprezzo(ba, BA.NumberToString(Common.Round2(_cur9.GetDouble("TotaleV"), 2))), 7, " "));
					}
					_cur9.Close();
					_krif = _cur_pr.GetLong("Rif_FatDiff");
				}

				// ---------------------------
				// --- FINE - SCARICA IL RIF.
				// ---
				// ---------------------------

				_out += _get_impostaallineamento(ba, 48);
				_out += _get_cambiadimensionefont(ba, 8);
				// SCRIVE IL PRODOTTO
				String _desc = "";
				_desc = _cur_pr.GetString("Desc").replace("’", "'");
				_out += _get_impostaallineamento(ba, 48);
				_out += _get_cambiadimensionefont(ba, 8);

				if (_rislogo && _apiurl.equals("InnerPrinter")) {
					// The quantity is left-padded to width 1 or 4 depending on the printer choice;
					// wider numbers print in full, since _riempistringasx never shortens.
					_out += _get_scrivitesto_senzatrim(ba, mostCurrent._utils._riempistringasx(ba, BA.NumberToString(_cur_pr.GetInt("Qta")), 1, " ") + "   ");
				} else {
					_out += _get_scrivitesto_senzatrim(ba, mostCurrent._utils._riempistringasx(ba, BA.NumberToString(_cur_pr.GetInt("Qta")), 4, " ") + "   ");
				}

				_out += _get_scrivitesto_senzainvio(ba, "\t");

				// The description is first reduced to plain ASCII by
				// utils._controllastringascontrino and then split into lines, each printed with a
				// leading space.
				final String[] _arrayriga = mostCurrent._utils._ottienimultirigasmart(ba, mostCurrent._utils._controllastringascontrino(ba, _desc), 28);
				{
					final int step117 = 1;
					final int limit117 = _arrayriga.length - 1;

					for (int _xx = 0; _xx <= limit117; _xx += step117) {
						_out += _get_scrivitesto(ba, " " + _arrayriga[_xx]);
						_out += _get_scrivitesto_senzainvio(ba, "\t");
					}
				}
				_out += _get_impostaallineamento(ba, 49);
				_out += _get_cambiadimensionefont(ba, 8);

				if (_rislogo && _apiurl.equals("InnerPrinter")) {
					_out += _get_scrivitesto_senzatrim(ba, "\t\t\t\t               ");
					_out += _get_scrivitesto(ba, mostCurrent._utils._riempistringasx(ba, mostCurrent._utils._formattaprezzo(ba, BA.NumberToString(Common.Round2(_cur_pr.GetDouble("Totale"), 2))), 7, " "));
				} else {
					_out += _get_scrivitesto_senzatrim(ba, "\t\t\t\t");
					_out += _get_scrivitesto(ba, mostCurrent._utils._riempistringasx(ba, mostCurrent._utils._formattaprezzo(ba, BA.NumberToString(Common.Round2(_cur_pr.GetDouble("Totale"), 2))), 7, " "));
				}

				// _totprod sums the unrounded line totals; below it is compared with TotaleV to
				// decide whether the discount lines are printed.
				_totprod += _cur_pr.GetDouble("Totale");
			}
		}

		_out += _get_scrivitesto(ba, "");
		// trovo l'aliquota di sconto
		double _sconto = 0;
		// Discount rate as a percentage of the gross total: ValoreSconto 10 and TotaleV 90 give 10
		// * 100 / (90 + 10) = 10%.
		_sconto = _cursore_testa.GetDouble("ValoreSconto") * 100 / (_cursore_testa.GetDouble("TotaleV") + _cursore_testa.GetDouble("ValoreSconto"));

		_out += _get_impostaallineamento(ba, 48);
		_out += _get_cambiadimensionefont(ba, 8);
		_out += _get_scrivitesto(ba, "\tALIQ.\t   IMPONIBILE\tIVA" + BA.ObjectToString(Common.Chr(10)));

		double _imptot = 0;
		double _ivatot = 0;
		// elenco IVA per aliquota
		{
			final int step142 = 1;
			final int limit142 = _cur_iv.getRowCount() - 1;

			for (int _z = 0; _z <= limit142; _z += step142) {
				_cur_iv.setPosition(_z);
				double _perc = _cur_iv.GetDouble("ValoreIva");
				// Each VAT group total is reduced by the discount rate and split into taxable
				// amount and tax: 55 at 10% VAT with a 10% discount gives 49.5, taxable 49.5 * 100
				// / 110 = 45.00 and VAT 4.50.
				double _totaleassolutostornato = _cur_iv.GetDouble("Totale") - _cur_iv.GetDouble("Totale") * _sconto / 100;
				// imponibile stornato
				double _imponibile = Common.Round2(_totaleassolutostornato * 100 / (_perc + 100), 2);
				double _iva = Common.Round2(_totaleassolutostornato - _imponibile, 2);

				String _perciva = mostCurrent._utils._formattaprezzo(ba, BA.NumberToString(_perc));
				String _impon = mostCurrent._utils._riempistringasx(ba, mostCurrent._utils._formattaprezzo(ba, BA.NumberToString(Common.Round2(_imponibile, 2))), 5, " ");

				_out += _get_scrivitesto_senzainvio(ba, "\t" + _perciva + "\t   " + _impon + "      " + mostCurrent._utils._riempistringasx(ba, mostCurrent._utils._formattaprezzo(ba, BA.NumberToString(_iva)), 8, " ") + BA.ObjectToString(Common.Chr(10)));
				// The totals add the rounded per-rate values, so the TOT. line equals the sum of
				// the printed rows.
				_imptot = _imptot + _imponibile;
				_ivatot = _ivatot + _iva;

			}
		}
		_out += _get_cambiadimensionefont(ba, 8);
		_out += _get_scrivitesto(ba, "");
		// calcolo sconto
		double _valsconto = _cursore_testa.GetDouble("ValoreSconto");

		_out += _get_impostaallineamento(ba, 48);
		_out += _get_cambiadimensionefont(ba, 8);
		_out += _get_scrivitesto(ba, "\tTOT.\t    " + mostCurrent._utils._formattaprezzo(ba, BA.NumberToString(_imptot)) + "\t" + mostCurrent._utils._riempistringasx(ba, mostCurrent._utils._formattaprezzo(ba, BA.NumberToString(_ivatot)), 6, " ") + BA.ObjectToString(Common.Chr(10)));

		_out += _get_cambiadimensionefont(ba, 40);
		_out += _get_scrivitesto(ba, _riempistringa(ba, "", 13, "_") + BA.ObjectToString(Common.Chr(10)));

		// stampo il totale apposito se c'e' lo sconto
		if (_valsconto != 0 && Common.Round2(_totprod, 2) != Common.Round2(_cursore_testa.GetDouble("TotaleV"), 2)) {
			_out += _get_impostaallineamento(ba, 48);
			_out += _get_cambiadimensionefont(ba, 8);
			_out += _get_scrivitesto_senzainvio(ba, "\tTOTALE LORDO\t\t\t" + mostCurrent._utils._riempistringasx(ba, mostCurrent._utils._formattaprezzo(ba, BA.NumberToString(Common.Round2(_cursore_testa.GetDouble("TotaleV") + _valsconto, 2))), 7, " ") + BA.ObjectToString(Common.Chr(10)));
			_out += _get_scrivitesto_senzainvio(ba, "\tSCONTO EURO\t\t\t" + mostCurrent._utils._riempistringasx(ba, mostCurrent._utils._formattaprezzo(ba, BA.NumberToString(Common.Round2(_valsconto, 2))), 7, " ") + BA.ObjectToString(Common.Chr(10)));
		}

		_out += _get_impostaallineamento(ba, 48);
		_out += _get_cambiadimensionefont(ba, 56);
		_out += _get_scrivitesto_senzainvio(ba, "TOTALE EURO\t\t" + mostCurrent._utils._riempistringasx(ba, mostCurrent._utils._formattaprezzo(ba, BA.NumberToString(Common.Round2(_cursore_testa.GetDouble("TotaleV"), 2))), 7, " ") + BA.ObjectToString(Common.Chr(10)));
		_cursore_testa.GetString("RecoverCode");

		// Page length 5 followed by the _get_tagliapagina sequence ends the document.
		_out += _get_impostalunghezzapagina(ba, 5);
		_out += _get_tagliapagina(ba);

		String _idstampante = "";
		{
			final SQL.CursorWrapper _cur6 = new SQL.CursorWrapper();

			// The alias of the printer with _main's _idstampante becomes part of the file name; an
			// unknown printer leaves it empty, giving a name ending in '_.txt'.
			_cur6.setObject((android.database.Cursor) (mostCurrent._main._ssql
					.ExecQuery("SELECT " + "    Alias " + "FROM       " + "Tab_Stampanti " + "WHERE      " + "ID = '" + BA.NumberToString(mostCurrent._main._idstampante) + "' AND IDAzienda = " + BA.NumberToString(mostCurrent._main._company_id))));
			if (_cur6.getRowCount() != 0) {
				_cur6.setPosition(0);
				_idstampante = _cur6.GetString("Alias");
			} else {
				_idstampante = "";
			}
			_cur6.Close();
		}
		// Sets the process-wide date format to a millisecond timestamp for the file name; it stays
		// in force for every later Common.DateTime.Date call until changed.
		Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
		String _nomedoc = Common.DateTime.Date(Common.DateTime.getNow()) + "_" + _idstampante + ".txt";

		// Writes the whole assembled string as one file into the PRINT subfolder of
		// _printspooler's _targetdir.
		Common.File.WriteString(mostCurrent._printspooler._targetdir + "/PRINT", _nomedoc, _out);

		_cursore_entita.Close();
		return "";
	}

	/**
	 * Builds a non-fiscal counterfoil for the rows listed in _main's _a_paga_riga, with quantities
	 * from the parallel _a_paga_qnta array, and writes it as one spool file named after _tipo. If
	 * any listed row's product has OpzStampaSingola 1, that row is left out and
	 * _generamatricisingole is called afterwards to print such rows separately. Always returns an
	 * empty string.
	 */
	public static String _generamatrice(final BA ba, String _id_ordine, String _tipo) throws Exception {
		double _totmatrice = 0;
		boolean _domicilio = false;

		String _out = "";
		_out = _get_impostafont(ba, 49);

		_out += _get_impostaallineamento(ba, 49);
		// verifico se c'e' un tavolo per stampare il riferimento.
		{
			final SQL.CursorWrapper _curtav = new SQL.CursorWrapper();

			// The table header is printed only when the order has a table: the sagra branch
			// alternates size codes for table and cover count, the other branch prints one
			// 'Ordine' line.
			_curtav.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(
					"SELECT Tab_Tavoli.Numero_Tavolo As TAV, Ordine_Testa.Coperti FROM " + "Tab_Tavoli INNER JOIN Ordine_Testa ON " + "Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo " + "WHERE Ordine_Testa.ID_Ordine = ?", new String[] { _id_ordine })));

			if (_curtav.getRowCount() > 0) {
				_curtav.setPosition(0);

				// controllo se è sagra
				if (mostCurrent._main._modsagraiol) {

					_out = _out + _get_cambiadimensionefont(ba, 0);
					_out = _out + _get_scrivitesto_senzatrim(ba, "Tav. ");
					_out = _out + _get_cambiadimensionefont(ba, 48);
					_out = _out + _get_scrivitesto_senzatrim(ba, _curtav.GetString("TAV") + "            ");
					_out = _out + _get_cambiadimensionefont(ba, 0);
					_out = _out + _get_scrivitesto_senzatrim(ba, "Cop. ");
					_out = _out + _get_cambiadimensionefont(ba, 48);
					_out = _out + _get_scrivitesto_senzatrim(ba, BA.NumberToString(_curtav.GetInt("Coperti")));
					_out = _out + _get_cambiadimensionefont(ba, 0);
					_out = _out + _get_scrivitesto(ba, "");
					_out = _out + _get_scrivitesto(ba, "");
				} else {
					_out = _out + _get_cambiadimensionefont(ba, 20);
					// The order number is a literal '0' followed by the id zero-padded to 4
					// digits, so id '42' prints as 'Ordine 00042'.
					_out = _out + _get_scrivitesto(ba, "Ordine " + BA.NumberToString(0) + _riempistringasx(ba, _id_ordine, 4, "0") + "  -  Tav. " + _curtav.GetString("TAV"));
				}
			}
			_curtav.Close();

		}
		_out += _get_cambiadimensionefont(ba, 60);
		// The title depends on _main's _modsagraiol flag.
		if (mostCurrent._main._modsagraiol) {
			_out += _get_scrivitesto(ba, "COPIA CLIENTE");
		} else {
			_out += _get_scrivitesto(ba, "MATRICE");
		}
		_out += _get_scrivitesto(ba, "Ordine " + BA.NumberToString(0) + _riempistringasx(ba, _id_ordine, 4, "0"));
		String _sql1 = "";
		SQL.CursorWrapper _curs = new SQL.CursorWrapper();
		// ** SEZIONE CERCA PRODOTTI
		_out += _get_cambiadimensionefont(ba, 14);
		_out += _get_scrivitesto(ba, "NON FISCALE");
		_out += _get_impostaallineamento(ba, 50);
		_out += _get_scrivitesto(ba, "EURO" + BA.ObjectToString(Common.Chr(10)));
		boolean _multiple = false;

		{
			final int step79 = 1;
			// Each index pairs _a_paga_riga (order row number) with _a_paga_qnta (quantity to
			// print), so the quantity array must be at least as long as the row array.
			final int limit79 = mostCurrent._main._a_paga_riga.length - 1;

			for (int _xx = 0; _xx <= limit79; _xx += step79) {
				// SEZIONE CERCA PRODOTTI
				_sql1 = "SELECT Ordine_Det.Descrizione As PROD, " + "Ordine_Det.Qta As QUANT , " + "Ordine_Det.Prezzo As PREZ, " + " Ordine_Det.Riga As Rig, Listino.OpzStampaSingola AS StampaSingola " + "FROM (Ordine_Det INNER JOIN Ordine_Testa ON " + "Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON " + "Ordine_Det.ID_Prodotto = Listino.ID_Prodotto " + "WHERE Ordine_Testa.ID_Ordine = ? AND Ordine_det.Riga = " + BA.NumberToString(mostCurrent._main._a_paga_riga[_xx]);
				_curs.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql1, new String[] { _id_ordine })));

				_out += _get_impostaallineamento(ba, 48);
				// Each row query is read at position 0, so every listed row number must exist in
				// Ordine_Det for this order.
				_curs.setPosition(0);
				// Controllo se il prodotto va stampato su una matrice separata.
				if (_curs.GetInt("StampaSingola") == 1) {
					_curs.Close();
					// questi articoli verranno stampati a parte.
					_multiple = true;
				} else {
					// Scrivo il prodotto su questa matrice.
					if (mostCurrent._utils._calcolavalorevariazioni(ba, _id_ordine, BA.NumberToString(mostCurrent._main._a_paga_riga[_xx]), 0) != 0) {
						// SCRIVE IL PRODOTTO
						_out += _get_scrivitesto(ba, BA.NumberToString(mostCurrent._main._a_paga_qnta[_xx]) + "x " + _controllastringascontrino(ba, _curs.GetString("PROD")) + "+Variaz.");

					} else {
						// La riga non ha variazioni. Semplicemente la scrivo
						_out += _get_scrivitesto(ba, BA.NumberToString(mostCurrent._main._a_paga_qnta[_xx]) + "x " + _controllastringascontrino(ba, _curs.GetString("PROD")));

					}
					// **	SEZIONE PREZZO. INVECE DI STAMPARE IL PREZZO,
					// STAMPO IL TOTALE.
					double _totale = mostCurrent._utils._calcolatotalerigaordine(ba, (int) (Double.parseDouble(_id_ordine)), _curs.GetInt("Rig"));

					// The amount is the print quantity times utils._calcolatotalerigaordine for
					// the row, formatted to two decimals; the same product is added to
					// _totmatrice.
					_out += _get_impostaallineamento(ba, 50);
					// ADESSO SCRIVO IL TOTALE
					_out += _get_scrivitesto(ba, mostCurrent._utils._formattaprezzo(ba, Common.NumberFormat(mostCurrent._main._a_paga_qnta[_xx] * _totale, 0, 2)));

					_totmatrice += mostCurrent._main._a_paga_qnta[_xx] * _totale;
					_curs.Close();
				}
			}
		}

		// aggiungo il prezzo coperto se ci sono coperti e la
		// gestione coperti e' "F"
		if (!Common.IsNumber(mostCurrent._main._numcoperti)) {
			// A non-numeric cover count is reset to '0' in _main's shared field itself, not only
			// locally.
			mostCurrent._main._numcoperti = BA.NumberToString(0);
		}
		// Covers are charged only when the count is positive and _main's _gestionecoperti is 'F':
		// 3 covers at 2.00 add 6.00 to the total.
		if (Double.parseDouble(mostCurrent._main._numcoperti) > 0 && mostCurrent._main._gestionecoperti.equals("F")) {
			_out += _get_impostaallineamento(ba, 48);
			_out += _get_scrivitesto(ba, mostCurrent._main._numcoperti + "x COPERTI");
			_out += _get_impostaallineamento(ba, 50);

			_out += _get_scrivitesto(ba, mostCurrent._utils._formattaprezzo(ba, Common.NumberFormat(Double.parseDouble(mostCurrent._main._numcoperti) * mostCurrent._main._prezzocoperto, 0, 2)));

			_totmatrice += Double.parseDouble(mostCurrent._main._numcoperti) * mostCurrent._main._prezzocoperto;
		}

		_impostaallineamento(ba, 50);
		_out += _get_cambiadimensionefont(ba, 24);
		_out += _get_scrivitesto(ba, mostCurrent._utils._formattaprezzo(ba, BA.ObjectToString(Common.Chr(10)) + "TOTALE EURO                        " + mostCurrent._utils._formattaprezzo(ba, Common.NumberFormat(_totmatrice, 0, 2))) + BA.ObjectToString(Common.Chr(10)));
		_out += _get_impostaallineamento(ba, 49);
		_out += _get_cambiadimensionefont(ba, 14);
		_out += _get_scrivitesto(ba, "NON FISCALE");

		// The date and time formats set here are process-wide and remain after this method
		// returns.
		final long _adesso = Common.DateTime.getNow();
		Common.DateTime.setDateFormat("dd/MM/yyyy");
		Common.DateTime.setTimeFormat("HH:mm");
		_out += _get_cambiadimensionefont(ba, 2);
		_out += _get_impostaallineamento(ba, 50);
		_out += _get_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + Common.DateTime.Time(_adesso));
		_out += _get_scrivitesto(ba, Common.DateTime.Date(_adesso));
		int _mostraid = 0;
		if (mostCurrent._main._modsagraiol) {
			_mostraid = mostCurrent._main._progressivoterm;
		} else {
			_mostraid = mostCurrent._main._idpuntovendita;
		}

		_out += _get_impostaallineamento(ba, 48);
		_out += _get_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)));

		// se l'ordine e' a domicilio senza tavolo stampo il destinatario
		// e il collegamento alla mappa
		{
			final SQL.CursorWrapper _curdom = new SQL.CursorWrapper();
			_curdom.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(
					"SELECT Ordine_Testa.Domicilio, Ordine_Testa.ID_Tavolo, Ordine_Testa.OraConsegna, " + "Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Nome, Anagrafica_EntitaContabili.Cognome, " + "Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Provincia " + "FROM Ordine_Testa INNER JOIN Anagrafica_EntitaContabili ON  Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID " + "AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device " + "WHERE Ordine_Testa.ID_Ordine = ?", new String[] { _id_ordine })));

			if (_curdom.getRowCount() != 0) {
				_curdom.setPosition(0);
				// Delivery applies only when the order has no table (ID_Tavolo 0) and Domicilio is
				// 1; the INNER JOIN needs the customer to match both IDCliente and DeviceCliente.
				if (_curdom.GetLong("ID_Tavolo") == 0 && _curdom.GetInt("Domicilio") == 1) {
					_domicilio = true;
				}
				if (_domicilio) {
					_out += _get_impostaallineamento(ba, 48);
					_out += _get_cambiadimensionefont(ba, 16);
					_out += _get_scrivitesto(ba, "DESTINATARIO");
					_out += _get_cambiadimensionefont(ba, 8);
					// RagioneSociale is used when it is not blank after trimming; otherwise first
					// name and surname are joined.
					if (!_curdom.GetString("RagioneSociale").trim().equals("")) {
						_out += _get_scrivitesto(ba, _curdom.GetString("RagioneSociale"));
					} else {
						_out += _get_scrivitesto(ba, _curdom.GetString("Nome") + " " + _curdom.GetString("Cognome"));
					}
					_out += _get_scrivitesto(ba, _curdom.GetString("Indirizzo"));
					_out += _get_scrivitesto(ba, _curdom.GetString("Citta") + " " + _curdom.GetString("Cap") + " (" + _curdom.GetString("Provincia") + ")");
					// Address, city, postcode and province are joined into a map query with spaces
					// turned into '+', and the result is placed between two '<strDom>' markers in
					// the output.
					String _mappa = "http://maps.google.com/maps?q=" + _curdom.GetString("Indirizzo").replace(" ", "+");
					_mappa = _mappa + ",+" + _curdom.GetString("Citta").replace(" ", "+");
					_mappa = _mappa + ",+" + _curdom.GetString("Cap").replace(" ", "+");
					_mappa = _mappa + ",+" + _curdom.GetString("Provincia").replace(" ", "+");
					_out += "<strDom>" + _mappa + "<strDom>";
				}
			}
			_curdom.Close();
		}

		// Delivery counterfoils end without the page-length and cut sequences; every counterfoil
		// still ends with the _get_apricassetto sequence.
		if (!_domicilio) {
			_out += _get_impostalunghezzapagina(ba, 7);
			_out += _get_tagliapagina(ba);
		}
		_out += _get_apricassetto(ba);

		Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
		// The file name is a millisecond timestamp plus _tipo; _generamatricisingole, called next,
		// builds its own name the same way.
		String _nomedoc = Common.DateTime.Date(Common.DateTime.getNow()) + "_" + _tipo + ".txt";

		Common.File.WriteString(mostCurrent._printspooler._targetdir + "/PRINT", _nomedoc, _out);
		if (_multiple) {
			// i prodotti da stampare singolarmente vanno su matrici separate
			_generamatricisingole(ba, _id_ordine, _tipo);
		}

		return "";
	}

	/**
	 * Writes one spool file holding a separate counterfoil for each row in _main's _a_paga_riga
	 * whose product has OpzStampaSingola 1, each with its own title, order line, amount, total,
	 * time and ending sequences. The file is written even when no row qualifies, and its content
	 * is then empty.
	 */
	public static String _generamatricisingole(final BA ba, String _id_ordine, String _codcassa) throws Exception {
		String _sql1 = "";
		final SQL.CursorWrapper _curs3 = new SQL.CursorWrapper();

		String _out = "";

		{
			final int step2 = 1;
			final int limit2 = mostCurrent._main._a_paga_riga.length - 1;

			for (int _xx = 0; _xx <= limit2; _xx += step2) {
				// SEZIONE CERCA PRODOTTI
				_sql1 = "SELECT Ordine_Det.Descrizione As PROD, " + "Ordine_Det.Qta As QUANT , " + "Ordine_Det.Prezzo As PREZ, " + " Ordine_Det.Riga As Rig, Listino.OpzStampaSingola AS StampaSingola " + "FROM (Ordine_Det INNER JOIN Ordine_Testa ON " + "Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON " + "Ordine_Det.ID_Prodotto = Listino.ID_Prodotto " + "WHERE Ordine_Testa.ID_Ordine = ? AND Ordine_det.Riga = " + BA.NumberToString(mostCurrent._main._a_paga_riga[_xx]);
				_curs3.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql1, new String[] { _id_ordine })));
				_curs3.setPosition(0);
				// Stampo solo i prodotti che richiedono la stampa su una matrice a parte.
				if (_curs3.GetInt("StampaSingola") == 1) {

					double _totmatrice = 0;

					_out = _out + _get_impostafont(ba, 49);
					_out = _out + _get_impostaallineamento(ba, 49);
					_out = _out + _get_cambiadimensionefont(ba, 60);
					_out = _out + _get_scrivitesto(ba, "MATRICE");
					int _mostraid = 0;
					// CONTROLLO SE E' SAGRA
					if (mostCurrent._main._modsagraiol) {
						_mostraid = mostCurrent._main._progressivoterm;
					} else {
						_mostraid = mostCurrent._main._idpuntovendita;
					}

					// cerco il tavolo
					{
						final SQL.CursorWrapper _curtav = new SQL.CursorWrapper();

						_curtav.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM " + "Tab_Tavoli INNER JOIN Ordine_Testa ON " + "Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo " + "WHERE Ordine_Testa.ID_Ordine = ?", new String[] { _id_ordine })));
						if (_curtav.getRowCount() > 0) {
							_curtav.setPosition(0);
							// The order line starts with _mostraid (terminal progressive in sagra
							// mode, otherwise the point-of-sale id) before the id padded to 4
							// digits, so 3 and '42' give 'Ordine 30042'.
							_out = _out + _get_scrivitesto(ba, "Ordine " + BA.NumberToString(_mostraid) + _riempistringasx(ba, _id_ordine, 4, "0") + "  -  Tav. " + _curtav.GetString("TAV"));
						} else
							_out = _out + _get_scrivitesto(ba, "Ordine " + BA.NumberToString(_mostraid) + _riempistringasx(ba, _id_ordine, 4, "0"));
						_curtav.Close();
					}
					_out = _out + _get_cambiadimensionefont(ba, 14);
					_out = _out + _get_scrivitesto(ba, "NON FISCALE");
					_out = _out + _get_impostaallineamento(ba, 50);
					_out = _out + _get_scrivitesto(ba, "EURO" + BA.ObjectToString(Common.Chr(10)));
					_out = _out + _get_impostaallineamento(ba, 48);
					double _variazioni = 0;
					// The variation value from _utils is used both for the '+Variaz.' tag and as
					// an addition to the stored row price, whereas _generamatrice prices rows
					// through utils._calcolatotalerigaordine.
					_variazioni = mostCurrent._utils._calcolavalorevariazioni(ba, _id_ordine, BA.NumberToString(mostCurrent._main._a_paga_riga[_xx]), 0);
					// segnalo se il prodotto ha variazioni.
					if (_variazioni != 0) {
						// SCRIVE IL PRODOTTO
						_out = _out + _get_scrivitesto(ba, BA.NumberToString(mostCurrent._main._a_paga_qnta[_xx]) + "x " + _controllastringascontrino(ba, _curs3.GetString("PROD")) + "+Variaz.");
					} else {
						// SCRIVE IL PRODOTTO
						_out = _out + _get_scrivitesto(ba, BA.NumberToString(mostCurrent._main._a_paga_qnta[_xx]) + "x " + _controllastringascontrino(ba, _curs3.GetString("PROD")));
					}

					// **	SEZIONE PREZZO. INVECE DI STAMPARE IL PREZZO, STAMPO IL TOTALE.

					_out = _out + _get_impostaallineamento(ba, 50);
					// The amount is quantity × (PREZ + variations): 2 × (5.00 + 0.50) = 11.00.
					_out = _out + _get_scrivitesto(ba, _formattaprezzo(ba, Common.NumberFormat(mostCurrent._main._a_paga_qnta[_xx] * (_curs3.GetDouble("PREZ") + _variazioni), 0, 2)));
					_totmatrice += mostCurrent._main._a_paga_qnta[_xx] * (_curs3.GetDouble("PREZ") + _variazioni);
					_totmatrice += 0;
					_curs3.Close();

					_impostaallineamento(ba, 50);
					_out = _out + _get_cambiadimensionefont(ba, 24);
					_out = _out + _get_scrivitesto(ba, mostCurrent._utils._formattaprezzo(ba, BA.ObjectToString(Common.Chr(10)) + "TOTALE EURO                        " + mostCurrent._utils._formattaprezzo(ba, Common.NumberFormat(_totmatrice, 0, 2))) + BA.ObjectToString(Common.Chr(10)));
					_out = _out + _get_impostaallineamento(ba, 49);
					_out = _out + _get_cambiadimensionefont(ba, 14);
					_out = _out + _get_scrivitesto(ba, "NON FISCALE");
					final long _adesso = Common.DateTime.getNow();

					Common.DateTime.setDateFormat("dd/MM/yyyy");
					Common.DateTime.setTimeFormat("HH:mm");
					_out += _get_cambiadimensionefont(ba, 2);
					_out += _get_impostaallineamento(ba, 50);
					_out += _get_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + Common.DateTime.Time(_adesso));
					_out += _get_scrivitesto(ba, Common.DateTime.Date(_adesso));
					_mostraid = 0;
					// In sagra mode each counterfoil also prints a call number made of _mostraid,
					// '/' and the order id, plus a 'CASSA ... ORDINE ...' line in the normal size.
					if (mostCurrent._main._modsagraiol) {
						_mostraid = mostCurrent._main._progressivoterm;
						_out += _get_impostaallineamento(ba, 48);
						_out += _get_scrivitesto(ba, BA.ObjectToString(Common.Chr(10))); // RIGA VUOTA
						_out += _get_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + "\t-----------------------------------------------"); // SOTTOLINEATURA
						// STAMPO IL NUMERO DI CHIAMATA
						_out += _get_scrivitesto(ba, BA.ObjectToString(Common.Chr(10))); // RIGA VUOTA
						_out += _get_impostaallineamento(ba, 49);
						_out += _get_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + "IL TUO NUMERO DI CHIAMATA E\'");
						_out += _get_cambiadimensionefont(ba, 16);
						_out += _get_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + BA.NumberToString(_mostraid) + "/" + _id_ordine);
						// IMPOSTO LA MISURA DEL FONT NORMALE
						_out += _get_cambiadimensionefont(ba, 0);
						_out += _get_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + "CASSA: " + BA.NumberToString(_mostraid) + "    ORDINE: " + _id_ordine);
					} else {
						_mostraid = mostCurrent._main._idpuntovendita;
					}

					// Each qualifying row's counterfoil gets its own page-length, cut and
					// _get_apricassetto sequences inside the same file.
					_out += _get_impostalunghezzapagina(ba, 5);
					_out += _get_tagliapagina(ba);

					_out += _get_apricassetto(ba);

				} else {
					// questo prodotto non richiede la stampa su matrice separata.
					_curs3.Close();
				}
			}
		}

		Common.DateTime.setDateFormat("yyyyMMddHHmmssSSS");
		String _nomedoc = Common.DateTime.Date(Common.DateTime.getNow()) + "_" + _codcassa + ".txt";
		Common.File.WriteString(mostCurrent._printspooler._targetdir + "/PRINT", _nomedoc, _out);

		return "";
	}

	/**
	 * Returns one of two fixed five-character sequences chosen by Phone.getModel(): one when the
	 * model is exactly 'T2', 'T2lite' or 'T2mini', the other for any other device.
	 */
	public static String _get_apricassetto(final BA ba) throws Exception {
		boolean _device = false;
		final Phone _phone = new Phone();
		_device = _phone.getModel().equals("T2") || _phone.getModel().equals("T2lite") || _phone.getModel().equals("T2mini");
		if (_device) {
			return BA.ObjectToString(Common.Chr(16)) + BA.ObjectToString(Common.Chr(20)) + BA.ObjectToString(Common.Chr(0)) + BA.ObjectToString(Common.Chr(0)) + BA.ObjectToString(Common.Chr(0));
		} else {
			return BA.ObjectToString(Common.Chr(27)) + BA.ObjectToString(Common.Chr(112)) + BA.ObjectToString(Common.Chr(48)) + BA.ObjectToString(Common.Chr(55)) + BA.ObjectToString(Common.Chr(121));
		}
	}

	/**
	 * Returns a fixed four-character sequence starting with character 27; no method in this class
	 * uses it.
	 */
	public static String _get_beep(final BA ba) throws Exception {
		return BA.ObjectToString(Common.Chr(27)) + BA.ObjectToString(Common.Chr(66)) + BA.ObjectToString(Common.Chr(2)) + BA.ObjectToString(Common.Chr(1));
	}

	/**
	 * Returns character 27, character 33 and Chr(_numb) as a string for the _genera* builders;
	 * ResumableSub_CambiaDimensioneFont sends the same three characters to the stream.
	 */
	public static String _get_cambiadimensionefont(final BA ba, int _numb) throws Exception {
		return BA.ObjectToString(Common.Chr(27)) + BA.ObjectToString(Common.Chr(33)) + BA.ObjectToString(Common.Chr(_numb));
	}

	/**
	 * String form of the character-27, character-97 command; ResumableSub_ImpostaAllineamento
	 * sends the same characters. The callers use 48, 49 and 50 as arguments.
	 */
	public static String _get_impostaallineamento(final BA ba, int _numb) throws Exception {
		return BA.ObjectToString(Common.Chr(27)) + BA.ObjectToString(Common.Chr(97)) + BA.ObjectToString(Common.Chr(_numb));
	}

	/**
	 * String form of the character-27, character-77 command, matching what
	 * ResumableSub_ImpostaFont sends.
	 */
	public static String _get_impostafont(final BA ba, int _numb) throws Exception {
		return BA.ObjectToString(Common.Chr(27)) + BA.ObjectToString(Common.Chr(77)) + BA.ObjectToString(Common.Chr(_numb));
	}

	/**
	 * String form of the character-27, character-69 command; no method in this class uses it.
	 */
	public static String _get_impostagrassetto(final BA ba, int _numb) throws Exception {
		return BA.ObjectToString(Common.Chr(27)) + BA.ObjectToString(Common.Chr(69)) + BA.ObjectToString(Common.Chr(_numb));
	}

	/**
	 * String form of the character-27, character-100 command, matching
	 * ResumableSub_ImpostaLunghezzaPagina.
	 */
	public static String _get_impostalunghezzapagina(final BA ba, int _numb) throws Exception {
		return BA.ObjectToString(Common.Chr(27)) + BA.ObjectToString(Common.Chr(100)) + BA.ObjectToString(Common.Chr(_numb));
	}

	/**
	 * Ignores _text and always returns an empty string.
	 */
	public static String _get_indenta(final BA ba, String _text) throws Exception {
		return "";
	}

	/**
	 * String form of the character-27, character-86 command, matching ResumableSub_Rotazione.
	 */
	public static String _get_rotazione(final BA ba, int _numb) throws Exception {
		return BA.ObjectToString(Common.Chr(27)) + BA.ObjectToString(Common.Chr(86)) + BA.ObjectToString(Common.Chr(_numb));
	}

	/**
	 * trim removes every leading and trailing character up to the space, including tabs and line
	 * feeds, before one line feed is appended; use _get_scrivitesto_senzatrim when leading tabs
	 * must be kept.
	 */
	public static String _get_scrivitesto(final BA ba, String _text) throws Exception {
		_text = _text.trim();
		_text += BA.ObjectToString(Common.Chr(10));
		return _text;
	}

	/**
	 * Same trim but no line feed is added, so the text continues on the current line and a
	 * tab-only argument returns an empty string.
	 */
	public static String _get_scrivitesto_senzainvio(final BA ba, String _text) throws Exception {
		_text = _text.trim();
		return _text;
	}

	/**
	 * Returns the text unchanged, keeping the tabs and trailing spaces used for column alignment.
	 */
	public static String _get_scrivitesto_senzatrim(final BA ba, String _text) throws Exception {
		return _text;
	}

	/**
	 * Three-character sequence starting with character 29 that ends every document built by the
	 * _genera* methods, except delivery counterfoils.
	 */
	public static String _get_tagliapagina(final BA ba) throws Exception {
		return BA.ObjectToString(Common.Chr(29)) + BA.ObjectToString(Common.Chr(86)) + BA.ObjectToString(Common.Chr(48));
	}

	/**
	 * Writes its three characters to _main's _astreams before returning; used by the _stampa*
	 * methods and in two places inside the _genera* builders.
	 */
	public static void _impostaallineamento(final BA ba, int _numb) throws Exception {
		new ResumableSub_ImpostaAllineamento(null, ba, _numb).resume(ba.processBA != null ? ba.processBA : ba, null);
	}

	/**
	 * Immediate-write counterpart of _get_impostafont, run through ResumableSub_ImpostaFont.
	 */
	public static void _impostafont(final BA ba, int _numb) throws Exception {
		new ResumableSub_ImpostaFont(null, ba, _numb).resume(ba.processBA != null ? ba.processBA : ba, null);
	}

	/**
	 * Immediate-write counterpart of _get_impostalunghezzapagina, run through
	 * ResumableSub_ImpostaLunghezzaPagina.
	 */
	public static void _impostalunghezzapagina(final BA ba, int _numb) throws Exception {
		new ResumableSub_ImpostaLunghezzaPagina(null, ba, _numb).resume(ba.processBA != null ? ba.processBA : ba, null);
	}

	/**
	 * No process globals are declared; returns an empty string.
	 */
	public static String _process_globals() throws Exception {
		return "";
	}

	/**
	 * True when Ordine_RigheMultiple holds at least one sub-product for this order and row;
	 * _stampamatrice uses it to choose _calcolaprezzomultiprodotto over price plus variations.
	 */
	public static boolean _is_multiprodotto(final BA ba, String _id_ordine, String _riga) throws Exception {
		final SQL.CursorWrapper _cur4 = new SQL.CursorWrapper();

		String _sql = "";

		_sql = "Select * FROM Ordine_RigheMultiple INNER JOIN Ordine_det ON Ordine_RigheMultiple.Riga_Ordine = Ordine_Det.Riga WHERE Ordine_Det.ID_Ordine = ? AND (Ordine_Det.ID_Ordine = Ordine_RigheMultiple.ID_Ordine)  AND Ordine_RigheMultiple.Riga_Ordine = ?";
		_cur4.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _id_ordine, _riga })));
		return _cur4.getRowCount() > 0;
	}

	/**
	 * Returns a new array of length _num holding the leading values of the old one; extra old
	 * values are dropped and new slots are 0, so [1.0, 2.0] with _num 3 gives [1.0, 2.0, 0.0].
	 */
	public static double[] _redimdouble(final BA ba, double[] _arraydouble, int _num) throws Exception {
		double[] _newarray = new double[0];

		_newarray = new double[_num];
		{
			final int step2 = 1;
			final int limit2 = _num - 1;

			for (int _i = 0; _i <= limit2; _i += step2) {
				if (_i < _arraydouble.length) {
					_newarray[_i] = _arraydouble[_i];
				}
			}
		}
		return _newarray;
	}

	/**
	 * Right-pads by appending the fill string until the target length is reached; a string already
	 * long enough comes back unchanged, so ('Tot', 6, ' ') gives 'Tot   '.
	 */
	public static String _riempistringa(final BA ba, String _string, int _numerodicaratteri, String _carattereriempimento) throws Exception {
		while (_string.length() < _numerodicaratteri) {
			_string = _string + _carattereriempimento;
		}
		return _string;
	}

	/**
	 * Left-pads by building the missing filler with _riempistringa: ('7', 4, '0') gives '0007'. A
	 * negative missing count builds nothing, so longer strings come back unchanged.
	 */
	public static String _riempistringasx(final BA ba, String _string, int _numerodicaratteri, String _carattereriempimento) throws Exception {
		_string = _riempistringa(ba, "", _numerodicaratteri - _string.length(), _carattereriempimento) + _string;
		return _string;
	}

	/**
	 * Immediate-write counterpart of _get_rotazione, run through ResumableSub_Rotazione.
	 */
	public static void _rotazione(final BA ba, int _numb) throws Exception {
		new ResumableSub_Rotazione(null, ba, _numb).resume(ba.processBA != null ? ba.processBA : ba, null);
	}

	/**
	 * Writes the text plus one line feed to the stream at once, without trimming.
	 */
	public static void _scrivitesto(final BA ba, String _text) throws Exception {
		new ResumableSub_ScriviTesto(null, ba, _text).resume(ba.processBA != null ? ba.processBA : ba, null);
	}

	/**
	 * Busy-waits for the given number of milliseconds, capped at 1000, running DoEvents on each
	 * pass: a request of 5000 waits about 1000 ms.
	 */
	public static String _sleep2(final BA ba, long _durata) throws Exception {
		if (_durata > 1000)
			_durata = 1000;
		final long _inizio = Common.DateTime.getNow();
		while (Common.DateTime.getNow() <= _inizio + _durata) {
			Common.DoEvents();
		}
		return "";
	}

	/**
	 * Prints an order ticket for _ordid directly to _main's _astreams: a header chosen by _main's
	 * _tipoordinesel, the order notes, then each row with its notes, customisations, variations
	 * and sub-products, followed by a time stamp and a barcode image. Nothing is printed when no
	 * row matches the query.
	 */
	public static String _stampacomanda(final BA ba, String _ordid, String _noteord, boolean _provvisorio) throws Exception {
		final SQL.CursorWrapper _res = new SQL.CursorWrapper();

		String _sql = "";

		SQL.CursorWrapper _cur = new SQL.CursorWrapper();

		SQL.CursorWrapper _cur1 = new SQL.CursorWrapper();

		// With _provvisorio false only rows whose Inviato is 0 or 2 are listed; with true every
		// row of the order is; both skip row 0.
		if (_provvisorio == false)
			_sql = "SELECT " + "    Ordine_Det.Descrizione as Prod, " + "Ordine_Det.Qta As Quant , " + "Ordine_Det.Riga As RIGA," + "Ordine_Det.NoteRiga as NoteRiga," + "Ordine_Det.DescrizioneRicCliente as DescrizioneRicCliente " + "FROM Ordine_Det " + "WHERE Ordine_Det.ID_Ordine = ? AND (Inviato = 0 OR Inviato = 2) " + "And RIGA > 0";
		else if (_provvisorio == true)
			_sql = "SELECT " + "    Ordine_Det.Descrizione as Prod, " + "Ordine_Det.Qta As Quant , " + "Ordine_Det.Riga As RIGA," + "Ordine_Det.NoteRiga as NoteRiga," + "Ordine_Det.DescrizioneRicCliente as DescrizioneRicCliente " + "FROM Ordine_Det " + "WHERE Ordine_Det.ID_Ordine = ? " + "AND  RIGA > 0";
		_res.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _ordid })));

		if (_res.getRowCount() > 0) {
			_impostafont(ba, 60);
			_impostaallineamento(ba, 49);

			// switchObjectToInt returns the index of the matching string, so 'ASP' is 0, 'DOM' is
			// 1 and 'TAV' is 2; any other value takes the default header.
			switch (BA.switchObjectToInt(mostCurrent._main._tipoordinesel,
					"ASP", "DOM",
					"TAV")) {
				case 0:
				case 1:
					final SQL.CursorWrapper _cur4 = new SQL.CursorWrapper();

					// The customer is matched by Anagrafica_EntitaContabili.Codice and the cursor
					// is read at position 0, so an ASP or DOM order needs a Tab_AsportoDomicilio
					// row.
					_cur4.setObject((android.database.Cursor) (mostCurrent._main._ssql
							.ExecQuery2("SELECT " + "    Tab_AsportoDomicilio.Ora As ORA, " + "Anagrafica_EntitaContabili.RagioneSociale As RAG_SOC, " + "Anagrafica_EntitaContabili.Cognome As COGN, " + "Anagrafica_EntitaContabili.Nome As NOME, " + "Anagrafica_EntitaContabili.Indirizzo As INDIR, " + "Anagrafica_EntitaContabili.Citta As CITTA, " + "Anagrafica_EntitaContabili.Cap As CAP, " + "Anagrafica_EntitaContabili.Telefono As TELEF " + "FROM (Ordine_Testa INNER JOIN Tab_AsportoDomicilio ON " + "Ordine_Testa.ID_Ordine = Tab_AsportoDomicilio.ID_Ordine) INNER JOIN Anagrafica_EntitaContabili ON " + "Tab_AsportoDomicilio.ID_Cliente = Anagrafica_EntitaContabili.Codice " + "WHERE Ordine_Testa.ID_Ordine = ?", new String[] { _ordid })));

					_cambiadimensionefont(ba, 55);
					_scrivitesto(ba, _riempistringa(ba, "", 21, "-"));
					_cambiadimensionefont(ba, 60);
					_cur4.setPosition(0);
					// Both ASP and DOM share this block; only the heading word differs, followed
					// by the stored time.
					if (mostCurrent._main._tipoordinesel.equals("ASP"))
						_scrivitesto(ba, "ASPORTO - " + _cur4.GetString("ORA"));

					if (mostCurrent._main._tipoordinesel.equals("DOM"))
						_scrivitesto(ba, "DOMICILIO - " + _cur4.GetString("ORA"));

					_cambiadimensionefont(ba, 18);
					_scrivitesto(ba, "Ordine " + _ordid + BA.ObjectToString(Common.Chr(10)));
					_impostaallineamento(ba, 49);
					_cambiadimensionefont(ba, 14);
					_scrivitesto(ba, _cur4.GetString("RAG_SOC"));
					_scrivitesto(ba, _cur4.GetString("INDIR"));
					_scrivitesto(ba, _cur4.GetString("CITTA") + " " + _cur4.GetString("CAP"));
					_scrivitesto(ba, "Tel. " + _cur4.GetString("TELEF"));
					_impostaallineamento(ba, 49);
					_cambiadimensionefont(ba, 55);
					_cur4.Close();
					break;

				case 2:
					_impostaallineamento(ba, 49);
					_cambiadimensionefont(ba, 55);
					_scrivitesto(ba, _riempistringa(ba, "", 21, "-"));
					final SQL.CursorWrapper _curtav = new SQL.CursorWrapper();

					_curtav.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM " + "Tab_Tavoli INNER JOIN Ordine_Testa ON " + "Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo " + "WHERE Ordine_Testa.ID_Ordine = ?", new String[] { _ordid })));
					_curtav.setPosition(0);
					_cambiadimensionefont(ba, 60);
					_scrivitesto(ba, "TAVOLO: " + _curtav.GetString("TAV"));
					_cambiadimensionefont(ba, 18);
					_scrivitesto(ba, "Ordine " + _ordid);
					break;

				default:
					_impostaallineamento(ba, 49);
					_cambiadimensionefont(ba, 55);
					_scrivitesto(ba, _riempistringa(ba, "", 21, "-"));
					_cambiadimensionefont(ba, 55);
					_scrivitesto(ba, "Ordine " + _ordid);
					break;
			}

			_cambiadimensionefont(ba, 55);
			_scrivitesto(ba, _riempistringa(ba, "", 21, "-"));
			// The order notes passed in are always written, an empty string giving a blank line;
			// the separator follows only when they are not empty.
			_scrivitesto(ba, _noteord);
			if (!_noteord.equals(""))
				_scrivitesto(ba, _riempistringa(ba, "", 21, "-"));

			// _main's _noteordine is printed as a second notes block when it is not empty.
			if (!mostCurrent._main._noteordine.equals("")) {
				_scrivitesto(ba, mostCurrent._main._noteordine.trim());
				_scrivitesto(ba, _riempistringa(ba, "", 21, "-"));
			}
			// riga vuota

			_cambiadimensionefont(ba, 5);
			_scrivitesto(ba, "");
			_impostaallineamento(ba, 48);

			SQL.CursorWrapper _cur3 = new SQL.CursorWrapper();

			{
				final int step86 = 1;
				final int limit86 = _res.getRowCount() - 1;

				for (int _i = 0; _i <= limit86; _i += step86) {
					_res.setPosition(_i);
					// imposto la misura della font
					_cambiadimensionefont(ba, 24);
					// Each row line is the trimmed quantity and description with typographic
					// apostrophes made plain, for example '  2x - Pizza'.
					_scrivitesto(ba, "  " + _res.GetString("Quant").trim() + "x - " + _res.GetString("Prod").replace("’", "'").trim());
					if (!_res.GetString("NoteRiga").equals("")) {
						_cambiadimensionefont(ba, 0);
						_scrivitesto(ba, "   NOTE PRODOTTO : " + _res.GetString("NoteRiga").replace("’", "'").trim());
					}
					// Stampo la descrizione inserita dal cliente nella
					// riga se abilitato.
					if (mostCurrent._main._param_descriccliente_def && !_res.GetString("DescrizioneRicCliente").equals("")) {
						_cambiadimensionefont(ba, 0);
						_scrivitesto(ba, "   " + mostCurrent._main._param_descriccliente_titolo.toUpperCase() + " : " + _res.GetString("DescrizioneRicCliente").replace("’", "'").trim());
					}
					// Customisations are matched by order and Riga_Ordine; the row number is
					// concatenated from RIGA while the order id is bound as a parameter.
					_cur = new SQL.CursorWrapper();
					// scrivo tutte le personalizzazioni della riga
					_sql = "SELECT Tab_PersProdotti_Descrizioni.Descrizione As ALIAS " + "FROM (Ordine_Personalizzazioni INNER JOIN Tab_PersProdotti ON " + "Ordine_Personalizzazioni.ID_Pers = Tab_PersProdotti.ID) INNER JOIN Tab_PersProdotti_Descrizioni ON " + "Ordine_Personalizzazioni.ID_Pers = Tab_PersProdotti_Descrizioni.IDTab " + "WHERE Ordine_Personalizzazioni.ID_Ordine = ? AND Ordine_Personalizzazioni.Riga_Ordine = " + _res.GetString("RIGA");
					_cur.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _ordid })));
					{
						final int step102 = 1;
						final int limit102 = _cur.getRowCount() - 1;

						for (int _j = 0; _j <= limit102; _j += step102) {
							_cur.setPosition(_j);
							_cambiadimensionefont(ba, 0);
							_scrivitesto(ba, "   PERS: " + _cur.GetString("ALIAS").trim());
						}
					}
					// variazioni della riga
					_cur1 = new SQL.CursorWrapper();
					// Row variations join the variation-type and ingredient descriptions and print
					// as 'VAR:' followed by type and ingredient.
					_sql = "Select Tab_TipiVariazioni_Descrizioni.Descrizione As ALIAS, " + "Tab_Ingredienti_Descrizioni.Descrizione As INGR " + "FROM (Ordine_Variazioni INNER JOIN Tab_TipiVariazioni_Descrizioni ON " + "Ordine_Variazioni.ID_Tipo_Variazione = Tab_TipiVariazioni_Descrizioni.ID) INNER JOIN Tab_Ingredienti_Descrizioni ON " + "Ordine_Variazioni.ID_Ingrediente = Tab_Ingredienti_Descrizioni.ID " + "WHERE Ordine_Variazioni.ID_Ordine = ? AND Ordine_Variazioni.Riga_Ordine = " + _res.GetString("RIGA");
					_cur1.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _ordid })));
					{
						final int step112 = 1;
						final int limit112 = _cur1.getRowCount() - 1;

						for (int _j = 0; _j <= limit112; _j += step112) {
							_cur1.setPosition(_j);
							_cambiadimensionefont(ba, 0);
							_scrivitesto(ba, "   VAR:" + _cur1.GetString("ALIAS").trim() + " " + _cur1.GetString("INGR").trim());
						}
					}

					// CONTROLLA PER VEDERE SE HO SOTTORIGHE
					_cur3 = new SQL.CursorWrapper();
					// Sub-products of a bundled row come from Ordine_RigheMultiple for the same
					// order and row; each is printed with a '-' prefix.
					_sql = "Select Listino.Prodotto As PROD, Ordine_RigheMultiple.Riga_Prodotto As SRIGA,Ordine_Det.NoteRiga as NoteRiga,Ordine_Det.DescrizioneRicCliente as DescrizioneRicCliente  " + "FROM (Ordine_RigheMultiple INNER JOIN Ordine_Det ON (Ordine_Det.ID_Ordine = Ordine_RigheMultiple.ID_Ordine) AND (Ordine_RigheMultiple.Riga_Ordine = Ordine_Det.Riga)) " + "INNER JOIN Listino ON Ordine_RigheMultiple.ID_Prodotto = Listino.ID_Prodotto " + "WHERE Ordine_Det.ID_Ordine = ? AND Ordine_RigheMultiple.Riga_Ordine = " + _res.GetString("RIGA");
					_cur3.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _ordid })));
					{
						final int step120 = 1;
						final int limit120 = _cur3.getRowCount() - 1;

						for (int _j = 0; _j <= limit120; _j += step120) {
							_cur3.setPosition(_j);
							_cambiadimensionefont(ba, 0);
							_scrivitesto(ba, "   -" + _cur3.GetString("PROD").trim());
							if (!_res.GetString("NoteRiga").equals("")) {
								_cambiadimensionefont(ba, 0);
								_scrivitesto(ba, "   NOTE PRODOTTO : " + _res.GetString("NoteRiga").replace("’", "'").trim());
							}
							// Stampo la descrizione inserita dal cliente nella
							// riga se abilitato.
							if (mostCurrent._main._param_descriccliente_def && !_res.GetString("DescrizioneRicCliente").equals("")) {
								_cambiadimensionefont(ba, 0);
								_scrivitesto(ba, "   " + mostCurrent._main._param_descriccliente_titolo.toUpperCase() + " : " + _res.GetString("DescrizioneRicCliente").replace("’", "'").trim());
							}
							// variazioni della sottoriga
							_sql = "Select Tab_TipiVariazioni_Descrizioni.Descrizione As ALIAS, " + "Tab_Ingredienti_Descrizioni.Descrizione As INGR " + "FROM (Ordine_Variazioni INNER JOIN Tab_TipiVariazioni_Descrizioni ON " + "Ordine_Variazioni.ID_Tipo_Variazione = Tab_TipiVariazioni_Descrizioni.ID) INNER JOIN Tab_Ingredienti_Descrizioni ON " + "Ordine_Variazioni.ID_Ingrediente = Tab_Ingredienti_Descrizioni.ID " + "WHERE Ordine_Variazioni.ID_Ordine = ? AND Ordine_Variazioni.SottoRiga_Ordine = " + _cur3.GetString("SRIGA");
							// Sub-product variations are selected by SottoRiga_Ordine equal to the
							// sub-product's Riga_Prodotto and printed after a '>' marker.
							_cur1 = new SQL.CursorWrapper();
							_cur1.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _ordid })));
							{
								final int step130 = 1;
								final int limit130 = _cur1.getRowCount() - 1;

								for (int _k = 0; _k <= limit130; _k += step130) {
									_cur1.setPosition(_k);
									_cambiadimensionefont(ba, 0);
									_scrivitesto(ba, "     " + BA.ObjectToString(Common.Chr(62)) + _cur1.GetString("ALIAS").trim() + " " + _cur1.GetString("INGR").trim());
								}
							}
						}
					}

					if (!_res.GetString("NoteRiga").equals("")) {
					} else if (_res.GetString("DescrizioneRicCliente").equals("")) {
					}
					if (_cur.IsInitialized())
						_cur.Close();

					if (_cur1.IsInitialized())
						_cur1.Close();
				}
			}

			// AGGIUNGO L'ORA DI STAMPA
			_cambiadimensionefont(ba, 2);
			_impostaallineamento(ba, 50);
			// Both formats begin with a space, and they stay set process-wide after this method.
			Common.DateTime.setDateFormat(" dd/MM/yyyy");
			Common.DateTime.setTimeFormat(" HH:mm");
			_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + Common.DateTime.Time(Common.DateTime.getNow()));
			_scrivitesto(ba, Common.DateTime.Date(Common.DateTime.getNow()));

			// righe vuote per fare uscire la carta dopo la stampa
			_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + BA.ObjectToString(Common.Chr(10)));

			_impostaallineamento(ba, 49);
			// codice a barre dell'ordine

			final barcode _barcode = new barcode();

			_barcode._initialize(ba.processBA == null ? ba : ba.processBA);

			Common.DateTime.setDateFormat("yyyyMMdd");
			// The barcode content is 'CO' plus the order id zero-padded to 6 digits, so '42' gives
			// 'CO000042'; the text is printed just before the image.
			String _code = "CO" + _riempistringasx(ba, _ordid, 6, "0");
			CanvasWrapper.BitmapWrapper _barcodebitmap = _barcode._drawcode128(_code);
			_scrivitesto(ba, _code);
			// _main's _astreams is handed to the barcode routine together with the bitmap, so the
			// image follows the text on the same stream.
			_barcode._getbytesforbitmap4(_barcodebitmap, 0, mostCurrent._main._astreams);
			// esce di carta
			_impostalunghezzapagina(ba, 5);

			_cur3.Close();
		}

		_res.Close();
		return "";
	}

	/**
	 * Prints an invoice for order _ordid directly to the stream twice, once marked for the
	 * customer and once for the merchant. Each copy has the company block from Fis_azienda, the
	 * invoice number from _main's _progressivofatture, the recipient fields passed in, line
	 * amounts, the total, the VAT table from _stampaiva and a time stamp.
	 */
	public static String _stampafattura(final BA ba, String _ordid, String _dat, String _ric, String _nome, String _cognome, String _ind, String _cap, String _citt, String _tel, String _piva) throws Exception {
		final SQL.CursorWrapper _res = new SQL.CursorWrapper();

		String _sql = "";
		SQL.CursorWrapper _dettaglio = new SQL.CursorWrapper();
		double _totale = 0;
		final SQL.CursorWrapper _res1 = new SQL.CursorWrapper();

		String _pi = "";
		String _prezzo = "";
		int _x = 0;

		_impostaallineamento(ba, 49);
		Common.DateTime.setDateFormat("dd/MM/yyyy");

		// stampo le informazioni sull'esercente
		_sql = "SELECT " + "    Nome1, " + "Nome2, " + "Indirizzo, " + "CAP, " + "Citta, " + "Provincia, " + "Telefono, " + "Partita_iva " + "FROM       " + "Fis_azienda " + "WHERE     " + "IDAzienda = " + BA.NumberToString(mostCurrent._main._company_id);
		// Company data is read at position 0, so a Fis_azienda row for _main's _company_id must
		// exist.
		_res1.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery(_sql)));
		_res1.setPosition(0);
		_cambiadimensionefont(ba, 2);
		_scrivitesto(ba, _res1.GetString("Nome1"));
		_scrivitesto(ba, _res1.GetString("Nome2"));
		_pi = _res1.GetString("Indirizzo") + ", " + _res1.GetString("CAP");
		_scrivitesto(ba, _pi);
		_scrivitesto(ba, _res1.GetString("Citta") + " " + _res1.GetString("Provincia"));
		_scrivitesto(ba, "Tel. " + _res1.GetString("Telefono"));
		_scrivitesto(ba, "P.Iva " + _res1.GetString("Partita_iva"));
		_cambiadimensionefont(ba, 20);
		_scrivitesto(ba, _riempistringa(ba, "", 32, "-"));

		// INIZIO FATTURA
		_cambiadimensionefont(ba, 45);
		// The invoice number comes from _main's _progressivofatture and the date is the current
		// one; this method does not change the counter.
		_scrivitesto(ba, ("FATTURA " + BA.NumberToString(mostCurrent._main._progressivofatture) + BA.ObjectToString(Common.Chr(10)) + " del " + Common.DateTime.Date(Common.DateTime.getNow()) + BA.ObjectToString(Common.Chr(10))));
		_cambiadimensionefont(ba, 20);
		_scrivitesto(ba, _riempistringa(ba, "", 32, "-"));
		_cambiadimensionefont(ba, 10);
		_scrivitesto(ba, "Spett.:");
		_cambiadimensionefont(ba, 2);
		_scrivitesto(ba, _ric);
		_scrivitesto(ba, _ind);
		_scrivitesto(ba, _cap + " " + _citt);
		_scrivitesto(ba, "Tel. " + _tel);
		_scrivitesto(ba, "P.Iva " + _piva);
		_cambiadimensionefont(ba, 20);
		_scrivitesto(ba, _riempistringa(ba, "", 32, "-"));
		_cambiadimensionefont(ba, 45);
		_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)));
		// poi SELECT PRODOTTI CORRISPONDENTI
		_sql = "SELECT Ordine_Det.Descrizione As PROD, " + "Ordine_Det.Qta As QUANT , " + "Ordine_Det.Prezzo As PREZ, " + " Ordine_Det.Riga As Rig " + "FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) " + "WHERE Ordine_Testa.ID_Ordine = ?";

		_res.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _ordid })));

		_cambiadimensionefont(ba, 14);
		_impostaallineamento(ba, 50);
		_scrivitesto(ba, "EURO" + BA.ObjectToString(Common.Chr(10)));

		double _p = 0;
		{
			final int step64 = 1;
			final int limit64 = _res.getRowCount() - 1;

			for (_x = 1; _x <= limit64; _x += step64) {
				_res.setPosition(_x);
				_impostaallineamento(ba, 48);
				String _r = "";
				if (_calcolavalorevariazioni(ba, _ordid, _res.GetString("Rig")) != 0) {
					_r = _res.GetString("QUANT") + "x " + _res.GetString("PROD").replace("’", "'") + "+Variaz.";
				} else
					_r = _res.GetString("QUANT") + "x " + _res.GetString("PROD").replace("’", "'");

				// Line amount is quantity × (price + variations): 2 × (4.00 + 0.50) = 9.00. The
				// same expression is recomputed for _totale below, so each row runs the variation
				// queries three times.
				_p = _res.GetDouble("QUANT") * (_res.GetDouble("PREZ") + _calcolavalorevariazioni(ba, _ordid, _res.GetString("Rig")));
				_prezzo = _formattaprezzo(ba, Common.NumberFormat(_p, 0, 2));

				// The description is right-padded to 25 and the amount left-padded to 7, giving a
				// 32-character line when the description is short.
				_scrivitesto(ba, _riempistringa(ba, _r, 25, " ") + _riempistringasx(ba, _prezzo, 7, " "));
				_dettaglio = new SQL.CursorWrapper();
				_dettaglio.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery("")));
				_totale = _totale + _res.GetDouble("QUANT") * (_res.GetDouble("PREZ") + _calcolavalorevariazioni(ba, _ordid, _res.GetString("Rig")));

			}
		}

		_impostaallineamento(ba, 50);
		_cambiadimensionefont(ba, 14);
		_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + "------------");
		_scrivitesto(ba, "TOTALE              EURO " + _riempistringasx(ba, _formattaprezzo(ba, Common.NumberFormat(_totale, 0, 2)), 7, " "));
		_scrivitesto(ba, "------------" + BA.ObjectToString(Common.Chr(10)));

		// The VAT table is computed from the order's own rows, independently of the amounts
		// printed above.
		_stampaiva(ba, _ordid);

		_impostaallineamento(ba, 49);
		_cambiadimensionefont(ba, 10);
		_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + "-Copia per il cliente-");
		_cambiadimensionefont(ba, 2);
		_impostaallineamento(ba, 50);
		Common.DateTime.setTimeFormat("HH:mm");
		_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + Common.DateTime.Time(Common.DateTime.getNow()));
		_scrivitesto(ba, Common.DateTime.Date(Common.DateTime.getNow()));
		_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + BA.ObjectToString(Common.Chr(10)));

		_impostalunghezzapagina(ba, 5);
		_tagliapagina(ba);

		// STAMPA FATTURA PER L'ESERCENTE
		_impostaallineamento(ba, 49);
		Common.DateTime.setDateFormat("dd/MM/yyyy");

		// stampo le informazioni sull'esercente
		_sql = "SELECT " + "    Nome1, " + "Nome2, " + "Indirizzo, " + "CAP, " + "Citta, " + "Provincia, " + "Telefono, " + "Partita_iva " + "FROM       " + "Fis_azienda " + "WHERE     " + "IDAzienda = " + BA.NumberToString(mostCurrent._main._company_id);
		_res1.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery(_sql)));
		_res1.setPosition(0);
		_cambiadimensionefont(ba, 2);
		_scrivitesto(ba, _res1.GetString("Nome1"));
		_scrivitesto(ba, _res1.GetString("Nome2"));
		_pi = _res1.GetString("Indirizzo") + ", " + _res1.GetString("CAP");
		_scrivitesto(ba, _pi);
		_scrivitesto(ba, _res1.GetString("Citta") + " " + _res1.GetString("Provincia"));
		_scrivitesto(ba, "Tel. " + _res1.GetString("Telefono"));
		_scrivitesto(ba, "P.Iva " + _res1.GetString("Partita_iva"));
		_cambiadimensionefont(ba, 20);
		_scrivitesto(ba, _riempistringa(ba, "", 32, "-"));

		// INIZIO FATTURA
		_cambiadimensionefont(ba, 45);
		_scrivitesto(ba, ("FATTURA " + BA.NumberToString(mostCurrent._main._progressivofatture) + BA.ObjectToString(Common.Chr(10)) + " del " + Common.DateTime.Date(Common.DateTime.getNow()) + BA.ObjectToString(Common.Chr(10))));
		_cambiadimensionefont(ba, 20);
		_scrivitesto(ba, _riempistringa(ba, "", 32, "-"));
		_cambiadimensionefont(ba, 10);
		_scrivitesto(ba, "Spett.:");
		_cambiadimensionefont(ba, 2);
		_scrivitesto(ba, _ric);
		_scrivitesto(ba, _ind);
		_scrivitesto(ba, _cap + " " + _citt);
		_scrivitesto(ba, "Tel. " + _tel);
		_scrivitesto(ba, "P.Iva " + _piva);
		_cambiadimensionefont(ba, 20);
		_scrivitesto(ba, _riempistringa(ba, "", 32, "-"));
		_cambiadimensionefont(ba, 45);
		_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)));
		// poi SELECT PRODOTTI CORRISPONDENTI
		_sql = "SELECT Ordine_Det.Descrizione As PROD, " + "Ordine_Det.Qta As QUANT , " + "Ordine_Det.Prezzo As PREZ, " + " Ordine_Det.Riga As Rig " + "FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) " + "WHERE Ordine_Testa.ID_Ordine = ?";

		_res.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _ordid })));

		_cambiadimensionefont(ba, 14);
		_impostaallineamento(ba, 50);
		_scrivitesto(ba, "EURO" + BA.ObjectToString(Common.Chr(10)));

		// _totale is reset so that the merchant copy's total is computed afresh instead of
		// doubling the customer copy's.
		_totale = 0;
		{
			final int step204 = 1;
			final int limit204 = _res.getRowCount() - 1;

			for (_x = 1; _x <= limit204; _x += step204) {
				_res.setPosition(_x);
				_impostaallineamento(ba, 48);
				String _r = "";
				if (_calcolavalorevariazioni(ba, _ordid, _res.GetString("Rig")) != 0) {
					_r = _res.GetString("QUANT") + "x " + _res.GetString("PROD").replace("’", "'") + "+Variaz.";
				} else
					_r = _res.GetString("QUANT") + "x " + _res.GetString("PROD").replace("’", "'");

				_p = _res.GetDouble("QUANT") * (_res.GetDouble("PREZ") + _calcolavalorevariazioni(ba, _ordid, _res.GetString("Rig")));
				_prezzo = _formattaprezzo(ba, Common.NumberFormat(_p, 0, 2));

				_scrivitesto(ba, _riempistringa(ba, _r, 25, " ") + _riempistringasx(ba, _prezzo, 7, " "));
				_dettaglio = new SQL.CursorWrapper();
				_dettaglio.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery("")));

				_totale = _totale + _res.GetDouble("QUANT") * (_res.GetDouble("PREZ") + _calcolavalorevariazioni(ba, _ordid, _res.GetString("Rig")));

			}
		}

		_impostaallineamento(ba, 50);
		_cambiadimensionefont(ba, 14);
		_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + "------------");
		_scrivitesto(ba, "TOTALE              EURO " + _riempistringasx(ba, _formattaprezzo(ba, Common.NumberFormat(_totale, 0, 2)), 7, " "));
		_scrivitesto(ba, "------------" + BA.ObjectToString(Common.Chr(10)));

		_stampaiva(ba, _ordid);

		_impostaallineamento(ba, 49);
		_cambiadimensionefont(ba, 10);
		_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + "-Copia per l\'esercente-");
		_cambiadimensionefont(ba, 2);
		_impostaallineamento(ba, 50);
		Common.DateTime.setTimeFormat("HH:mm");
		_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + Common.DateTime.Time(Common.DateTime.getNow()));
		_scrivitesto(ba, Common.DateTime.Date(Common.DateTime.getNow()));
		_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + BA.ObjectToString(Common.Chr(10)));

		// esce di carta
		_impostalunghezzapagina(ba, 5);
		_tagliapagina(ba);
		return "";
	}

	/**
	 * Prints a VAT table for order _doci: one line per VAT id found among product rows, cover rows
	 * (TipoRiga 'C') and free rows (TipoRiga 'M'), each with taxable amount, rate, tax and total.
	 * The table is printed once, on the last loop pass, after all arrays are filled.
	 */
	public static String _stampaiva(final BA ba, String _doci) throws Exception {
		// Stampo dettaglio iva
		double[] _imponibSomma = new double[0];
		double[] _perciva = new double[0];
		double[] _imp = new double[0];
		double[] _tot = new double[0];

		final SQL.CursorWrapper _cur3 = new SQL.CursorWrapper();

		final SQL.CursorWrapper _curt = new SQL.CursorWrapper();

		_curt.setObject((android.database.Cursor) (mostCurrent._main._ssql
				.ExecQuery("SELECT * FROM Flag_Azienda WHERE IDAzienda = " + BA.NumberToString(mostCurrent._main._company_id))));
		// Company flags give the VAT ids used for cover and free rows; they are read at position
		// 0, so the Flag_Azienda row must exist.
		_curt.setPosition(0);
		int _idscortot = _curt.GetInt("IDIvaCoperto");
		int _idryLibere = _curt.GetInt("IDIvaRigheLibere");
		// UNION removes duplicate rows across the three parts, and each of the three parts binds
		// the same order id.
		String _sql4 = "SELECT Listino.IDIva as IDIva, Tab_IVA_Descrizioni.Descrizione AS PercIva ," + " Ordine_det.Qta FROM         (Ordine_det INNER JOIN  Listino ON Ordine_det.ID_Prodotto = Listino.ID_Prodotto) " + "INNER JOIN Tab_IVA_Descrizioni ON Listino.IDIva = Tab_IVA_Descrizioni.IDTab WHERE (Ordine_det.ID_Ordine = ?) " + "AND (Ordine_det.ID_Prodotto <> 0) GROUP BY Listino.IDIva, Tab_IVA_Descrizioni.Descrizione ";
		_sql4 = _sql4 + "UNION ";
		_sql4 = _sql4 + "SELECT   '" + BA.NumberToString(_idscortot) + "' AS IDIva, Tab_IVA_Descrizioni.Descrizione AS PercIva ," + " Ordine_det.Qta FROM         Ordine_det, " + " Tab_IVA_Descrizioni WHERE (Ordine_det.ID_Ordine = ?) And (Ordine_det.ID_Prodotto = 0) And " + "(Ordine_det.TipoRiga = 'C') And Tab_IVA_Descrizioni.IDTab = " + BA.NumberToString(_idscortot) + " ";
		_sql4 = _sql4 + "UNION ";
		_sql4 = _sql4 + "SELECT   '" + BA.NumberToString(_idryLibere) + "' AS IDIva, Tab_IVA_Descrizioni.Descrizione AS PercIva ," + " Ordine_det.Qta FROM         Ordine_det, " + " Tab_IVA_Descrizioni WHERE (Ordine_det.ID_Ordine = ?) And (Ordine_det.ID_Prodotto = 0) And " + "(Ordine_det.TipoRiga = 'M') And Tab_IVA_Descrizioni.IDTab = " + BA.NumberToString(_idryLibere) + " ";

		_cur3.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql4, new String[] { _doci, _doci, _doci })));
		int _y = 0;
		int _xxxx;
		{
			final int limit64 = _cur3.getRowCount() - 1;

			// il ciclo di stampa interno usa un contatore proprio e stampa la tabella all'ultimo passaggio
			for (_xxxx = 0; _xxxx <= limit64; _xxxx++) {
				// Each pass grows the four parallel arrays by one slot through _redimdouble, so
				// index _ultimo = _y - 1 is this pass's slot.
				_y = _y + 1;
				_imponibSomma = _redimdouble(ba, _imponibSomma, _y);
				_perciva = _redimdouble(ba, _perciva, _y);
				_imp = _redimdouble(ba, _imp, _y);
				_tot = _redimdouble(ba, _tot, _y);
				_cur3.setPosition(_xxxx);
				double _impCoperto = 0;
				double _impRyLibere = 0;
				// The cover amount is added only to the group whose IDIva equals the configured
				// cover VAT id; both are compared as strings.
				if (_cur3.GetString("IDIva").equals(BA.NumberToString(_idscortot))) {
					final SQL.CursorWrapper _curcop = new SQL.CursorWrapper();
					_curcop.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(
							"SELECT     ROUND(SUM(Ordine_det.Prezzo*Ordine_det.Qta),2) AS TotaleLordo FROM         Ordine_det WHERE  (Ordine_det.ID_Ordine = "
									+ "?) And (Ordine_det.TipoRiga = 'C') And (Ordine_det.ID_Prodotto = 0) ", new String[] { _doci })));
					if (_curcop.getRowCount() > 0) {
						_curcop.setPosition(0);
						if (_curcop.GetString("TotaleLordo") != null) {
							if (!_curcop.GetString("TotaleLordo").equals(""))
								_impCoperto = Double.parseDouble(_formattaprezzo(ba, _curcop.GetString("TotaleLordo")));
						}
					}
				}

				if (_cur3.GetString("IDIva").equals(BA.NumberToString(_idryLibere))) {
					final SQL.CursorWrapper _curlib = new SQL.CursorWrapper();
					_curlib.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(
							"SELECT     ROUND(SUM(Ordine_det.Prezzo*Ordine_det.Qta),2) AS TotaleLordo FROM         Ordine_det WHERE  (Ordine_det.ID_Ordine = "
									+ "?) And (Ordine_det.TipoRiga = 'M') And (Ordine_det.ID_Prodotto = 0) ", new String[] { _doci })));
					if (_curlib.getRowCount() > 0) {
						_curlib.setPosition(0);
						if (_curlib.GetString("TotaleLordo") != null && !_curlib.GetString("TotaleLordo").equals("")) {
							_impRyLibere = Double.parseDouble(_formattaprezzo(ba, BA.NumberToString(_conv_num_dbl(ba, _curlib.GetString("TotaleLordo")))));
						}
					}
				}

				final int _ultimo = _y - 1;
				// The rate is parsed from the VAT description, so Tab_IVA_Descrizioni.Descrizione
				// must be a plain number for every listed group.
				_perciva[_ultimo] = Double.parseDouble(_cur3.GetString("PercIva"));
				_cur3.setPosition(_xxxx);

				{
					final SQL.CursorWrapper _cur2 = new SQL.CursorWrapper();

					// Product total for this VAT id. SUM over no matching rows returns one row
					// with NULL, which _conv_num_dbl turns into 0, so cover-only and free-row-only
					// groups still receive their extra amounts.
					_cur2.setObject(
							(android.database.Cursor) (mostCurrent._main._ssql
									.ExecQuery2(
											"SELECT     ROUND(SUM(Ordine_det.Prezzo*Ordine_det.Qta),2) AS TotaleLordo FROM         Ordine_det INNER JOIN  Listino ON Ordine_det.ID_Prodotto = Listino.ID_Prodotto WHERE (Ordine_det.ID_Ordine = "
													+ "?) And (Listino.IDIva = " + _cur3.GetString("IDIva") + ")", new String[] { _doci })));
					if (_cur2.getRowCount() > 0) {
						_cur2.setPosition(0);
						// NumberFormat2 with grouping off keeps each string parseable: total 22 at
						// rate 10 gives taxable 22 / 1.1 = 20.00 and tax 2.00.
						_tot[_ultimo] = Double.parseDouble(Common.NumberFormat2(_conv_num_dbl(ba, _cur2.GetString("TotaleLordo")) + _impCoperto + _impRyLibere, 0, 2, 0, false));
						_imponibSomma[_ultimo] = Double.parseDouble(Common.NumberFormat2(_tot[_ultimo] / (_perciva[_ultimo] / 100 + 1), 0, 2, 0, false));
						_imp[_ultimo] = Double.parseDouble(Common.NumberFormat2(_tot[_ultimo] - _imponibSomma[_ultimo], 0, 2, 0, false));
					}
				}

				// Only on the last row is the table printed, listing every slot from 0 to _ultimo;
				// when the union returns no rows nothing is printed.
				if (_xxxx == limit64) {
					_cambiadimensionefont(ba, 2);
					_impostaallineamento(ba, 49);
					_scrivitesto(ba, _riempistringa(ba, "Impon.", 7, " ") + _riempistringa(ba, "Aliq.", 7, " ") + _riempistringa(ba, "Imposta", 8, " ") + _riempistringa(ba, "Tot.", 7, " ") + BA.ObjectToString(Common.Chr(10)));
					for (int _k = 0; _k <= _ultimo; _k++) {
						// Columns are right-padded to 7, 7, 8 and 7 characters, and the total
						// column shows taxable plus tax rather than _tot.
						_scrivitesto(ba, _riempistringa(ba, _formattaprezzo(ba, BA.NumberToString(_imponibSomma[_k])), 7, " ") + _riempistringa(ba, BA.NumberToString(_perciva[_k]), 7, " ") + _riempistringa(ba, _formattaprezzo(ba, BA.NumberToString(_imp[_k])), 8, " ") + _riempistringa(ba, _formattaprezzo(ba, "" + BA.NumberToString(_imponibSomma[_k] + _imp[_k])), 7, " ") + BA.ObjectToString(Common.Chr(10)));
					}
				}
			}
		}

		return "";
	}

	/**
	 * Prints a counterfoil or a pre-bill for order _id_ordine straight to the stream, titled with
	 * _tipo. 'PRECONTO' gets dashed rules and no 'NON FISCALE' lines, while any other title gets
	 * the 'NON FISCALE' marks. Bundled rows are priced through _calcolaprezzomultiprodotto, all
	 * others as price plus variations.
	 */
	public static String _stampamatrice(final BA ba, String _id_ordine, String _tipo) throws Exception {
		_impostafont(ba, 49);
		_impostaallineamento(ba, 49);
		final SQL.CursorWrapper _curweb = new SQL.CursorWrapper();

		// When the order has an ID_Ordine_Web row, that value is printed instead of the local id
		// on the order line.
		_curweb.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2("SELECT ID_Ordine_Web FROM Ordine_Testa WHERE ID_Ordine = ?", new String[] { _id_ordine })));
		String _idweb = "";
		if (_curweb.getRowCount() > 0) {
			_curweb.setPosition(0);
			_idweb = BA.NumberToString(_curweb.GetInt("ID_Ordine_Web"));
		} else {
			_idweb = "";
		}
		// 'PRECONTO' surrounds title and order line with dashed rules; other titles print the
		// order line followed by an extra line feed.
		if (_tipo.equals("PRECONTO")) {
			_cambiadimensionefont(ba, 20);
			_scrivitesto(ba, _riempistringa(ba, "", 21, "-"));
			_cambiadimensionefont(ba, 60);
			_scrivitesto(ba, _tipo);
			_cambiadimensionefont(ba, 14);
			final SQL.CursorWrapper _curtav = new SQL.CursorWrapper();

			_curtav.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM " + "Tab_Tavoli INNER JOIN Ordine_Testa ON " + "Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo " + "WHERE Ordine_Testa.ID_Ordine = ?", new String[] { _id_ordine })));
			if (_curtav.getRowCount() > 0) {
				_curtav.setPosition(0);
				if (!_idweb.equals("")) {
					_scrivitesto(ba, "Ordine " + _idweb + "  -  Tav. " + _curtav.GetString("TAV"));
				} else {
					_scrivitesto(ba, "Ordine " + _id_ordine + "  -  Tav. " + _curtav.GetString("TAV"));
				}
			} else if (!_idweb.equals("")) {
				_scrivitesto(ba, "Ordine " + _idweb);
			} else {
				_scrivitesto(ba, "Ordine " + _id_ordine);
			}
			_curtav.Close();
			_cambiadimensionefont(ba, 20);
			_scrivitesto(ba, _riempistringa(ba, "", 21, "-"));
		} else {
			_cambiadimensionefont(ba, 60);
			_scrivitesto(ba, _tipo);
			_cambiadimensionefont(ba, 14);
			final SQL.CursorWrapper _curtav = new SQL.CursorWrapper();

			_curtav.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM " + "Tab_Tavoli INNER JOIN Ordine_Testa ON " + "Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo " + "WHERE Ordine_Testa.ID_Ordine = ?", new String[] { _id_ordine })));
			if (_curtav.getRowCount() > 0) {
				_curtav.setPosition(0);
				if (!_idweb.equals("")) {
					_scrivitesto(ba, "Ordine " + _idweb + "  -  Tav. " + _curtav.GetString("TAV") + BA.ObjectToString(Common.Chr(10)));
				} else {
					_scrivitesto(ba, "Ordine " + _id_ordine + "  -  Tav. " + _curtav.GetString("TAV") + BA.ObjectToString(Common.Chr(10)));
				}
			} else if (!_idweb.equals("")) {
				_scrivitesto(ba, "Ordine " + _idweb + BA.ObjectToString(Common.Chr(10)));
			} else {
				_scrivitesto(ba, "Ordine " + _id_ordine + BA.ObjectToString(Common.Chr(10)));
			}
			_curtav.Close();
		}
		final SQL.CursorWrapper _res = new SQL.CursorWrapper();

		String _sql = "SELECT Ordine_Det.Descrizione As PROD, " + "Ordine_Det.Qta As QUANT , " + "Ordine_Det.Prezzo As PREZ, " + " Ordine_Det.Riga As Rig " + "FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) " + "WHERE Ordine_Testa.ID_Ordine = ?";
		_res.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery2(_sql, new String[] { _id_ordine })));
		_cambiadimensionefont(ba, 14);
		if (!_tipo.equals("PRECONTO")) {
			_scrivitesto(ba, "NON FISCALE");
		}
		_impostaallineamento(ba, 50);
		_scrivitesto(ba, "EURO" + BA.ObjectToString(Common.Chr(10)));
		double _totale = 0;
		{
			final int limit = _res.getRowCount() - 1;

			for (int _x = 1; _x <= limit; _x++) {
				_res.setPosition(_x);
				_impostaallineamento(ba, 48);
				if (_calcolavalorevariazioni(ba, _id_ordine, _res.GetString("Rig")) != 0) {
					_scrivitesto(ba, _res.GetString("QUANT") + "x " + _res.GetString("PROD").replace("’", "'") + "+Variaz.");
				} else {
					_scrivitesto(ba, _res.GetString("QUANT") + "x " + _res.GetString("PROD").replace("’", "'"));
				}
				_impostaallineamento(ba, 50);
				// Bundled rows use quantity × _calcolaprezzomultiprodotto, whose result already
				// includes variations; the same choice is repeated when adding to _totale.
				if (_is_multiprodotto(ba, _id_ordine, _res.GetString("Rig"))) {
					_scrivitesto(ba, _formattaprezzo(ba, Common.NumberFormat(_res.GetDouble("QUANT") * _calcolaprezzomultiprodotto(ba, (int) Double.parseDouble(_id_ordine), (int) Double.parseDouble(_res.GetString("Rig"))), 0, 2)));
				} else {
					_scrivitesto(ba, _formattaprezzo(ba, Common.NumberFormat(_res.GetDouble("QUANT") * (_res.GetDouble("PREZ") + _calcolavalorevariazioni(ba, _id_ordine, _res.GetString("Rig"))), 0, 2)));
				}
				final SQL.CursorWrapper _dettaglio = new SQL.CursorWrapper();
				_dettaglio.setObject((android.database.Cursor) (mostCurrent._main._ssql.ExecQuery("")));
				if (_is_multiprodotto(ba, _id_ordine, _res.GetString("Rig"))) {
					_totale += _res.GetDouble("QUANT") * _calcolaprezzomultiprodotto(ba, (int) Double.parseDouble(_id_ordine), (int) Double.parseDouble(_res.GetString("Rig")));
				} else {
					_totale += _res.GetDouble("QUANT") * (_res.GetDouble("PREZ") + _calcolavalorevariazioni(ba, _id_ordine, _res.GetString("Rig")));
				}
			}
		}
		_impostaallineamento(ba, 50);
		_cambiadimensionefont(ba, 20);
		if (_tipo.equals("PRECONTO")) {
			_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + "------------");
			_scrivitesto(ba, "TOTALE EURO                        " + _formattaprezzo(ba, Common.NumberFormat(_totale, 0, 2)));
			_scrivitesto(ba, "------------" + BA.ObjectToString(Common.Chr(10)));
		} else {
			_scrivitesto(ba, _formattaprezzo(ba, BA.ObjectToString(Common.Chr(10)) + "TOTALE EURO                        " + Common.NumberFormat(_totale, 0, 2)) + BA.ObjectToString(Common.Chr(10)));
		}
		_impostaallineamento(ba, 49);
		_cambiadimensionefont(ba, 14);
		if (!_tipo.equals("PRECONTO")) {
			_scrivitesto(ba, "NON FISCALE");
		}
		_cambiadimensionefont(ba, 2);
		_impostaallineamento(ba, 50);
		Common.DateTime.setDateFormat("dd/MM/yyyy");
		Common.DateTime.setTimeFormat("HH:mm");
		_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + Common.DateTime.Time(Common.DateTime.getNow()));
		_scrivitesto(ba, Common.DateTime.Date(Common.DateTime.getNow()));
		_scrivitesto(ba, BA.ObjectToString(Common.Chr(10)) + BA.ObjectToString(Common.Chr(10)));
		_impostalunghezzapagina(ba, 5);
		_tagliapagina(ba);
		return "";
	}

	/**
	 * Writes a two-character sequence to _main's _astreams at once, which differs from the
	 * three-character string returned by _get_tagliapagina.
	 */
	public static void _tagliapagina(final BA ba) throws Exception {
		new ResumableSub_TagliaPagina(null, ba).resume(ba.processBA != null ? ba.processBA : ba, null);
	}

	/**
	 * Waits on _main's LoadTimer: it initialises the timer with the given interval, clears
	 * _exitfromtimer, enables the timer and spins DoEvents until _exitfromtimer becomes true,
	 * which this method does not set itself.
	 */
	public static String _wait(final BA ba, int _tempo) throws Exception {
		// una specie di sleep...
		mostCurrent._main._loadtimer.Initialize(ba.processBA != null ? ba.processBA : ba, "LoadTimer", _tempo);
		mostCurrent._main._exitfromtimer = false;
		mostCurrent._main._loadtimer.setEnabled(true);
		while (mostCurrent._main._exitfromtimer == false) {
			Common.DoEvents();
		}

		mostCurrent._main._exitfromtimer = true;
		return "";
	}

	/**
	 * State machine driven by resume. State 0 builds the bytes and loops on to state 1, which
	 * writes them, registers a 20 ms Sleep and returns; the Sleep's later resume enters state 2
	 * and ends the sub. The write therefore happens during the first resume call, before
	 * _tagliapagina returns.
	 */
	public static class ResumableSub_TagliaPagina extends BA.ResumableSub {
		public ResumableSub_TagliaPagina(com.ZenvoNor.CameriereV4.print_old parent, BA ba) {
			this.parent = parent;
			this._ba = ba;
		}

		/**
		 * Null as created by _tagliapagina.
		 */
		com.ZenvoNor.CameriereV4.print_old parent;
		/**
		 * The bytes to send, built in state 0.
		 */
		String _str = "";

		/**
		 * The BA the Sleep is registered on.
		 */
		BA _ba;

		/**
		 * Called first by _tagliapagina and once more when the 20 ms Sleep ends.
		 */
		@Override
		public void resume(final BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				// -1 marks a finished sub, so any further resume does nothing.
				case -1:
					return;

				case 0:
					state = 1;
					_str = "";
					_str = _str + BA.ObjectToString(Common.Chr((int) (0x1b))) + BA.ObjectToString(Common.Chr((int) (109)));
					break;

				case 1:
					state = -1;
					// Encoded as UTF-8, so any character above 127 is sent as more than one byte.
					mostCurrent._main._astreams.Write(_str.getBytes("UTF8"));
					Common.Sleep(_ba, this, (int) (20));
					this.state = 2;
					return;
				case 2:
					this.state = -1;
					return;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Same write-then-sleep state machine for text: one line feed is appended and the result
	 * written. Unlike _get_scrivitesto it does not trim, so leading spaces and tabs are sent as
	 * given.
	 */
	public static class ResumableSub_ScriviTesto extends BA.ResumableSub {
		public ResumableSub_ScriviTesto(com.ZenvoNor.CameriereV4.print_old parent, BA ba, String _text) {
			this.parent = parent;
			this._ba = ba;
			this._text = _text;
		}

		com.ZenvoNor.CameriereV4.print_old parent;
		String _text;

		BA _ba;

		@Override
		public void resume(final BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					// Each call therefore ends one printed line; text that already ends in a line
					// feed leaves a blank line after it.
					_text = _text + BA.ObjectToString(Common.Chr((int) (10)));
					break;

				case 1:
					state = -1;
					mostCurrent._main._astreams.Write(_text.getBytes("UTF8"));
					// DoEvents between the write and the Sleep lets queued messages run; the other
					// resumable subs do not call it.
					Common.DoEvents();
					Common.Sleep(_ba, this, (int) (20));
					this.state = 2;
					return;
				case 2:
					this.state = -1;
					return;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Sends character 27, character 0x56 and Chr(_numb) with the same write-then-sleep sequence,
	 * writing during the first resume.
	 */
	public static class ResumableSub_Rotazione extends BA.ResumableSub {
		public ResumableSub_Rotazione(com.ZenvoNor.CameriereV4.print_old parent, BA ba, int _numb) {
			this.parent = parent;
			this._ba = ba;
			this._numb = _numb;
		}

		com.ZenvoNor.CameriereV4.print_old parent;
		int _numb;

		BA _ba;
		String _sendbytes = "";

		@Override
		public void resume(final BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					_sendbytes = "";
					_sendbytes = _sendbytes + BA.ObjectToString(Common.Chr((int) (0x1b))) + BA.ObjectToString(Common.Chr((int) (0x56))) + BA.ObjectToString(Common.Chr(_numb));
					break;

				case 1:
					state = -1;
					mostCurrent._main._astreams.Write(_sendbytes.getBytes("UTF8"));
					Common.Sleep(_ba, this, (int) (20));
					this.state = 2;
					return;
				case 2:
					this.state = -1;
					return;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Sends character 27, character 0x64 and Chr(_numb) with the same write-then-sleep sequence;
	 * the _stampa* methods use 5 before cutting.
	 */
	public static class ResumableSub_ImpostaLunghezzaPagina extends BA.ResumableSub {
		public ResumableSub_ImpostaLunghezzaPagina(com.ZenvoNor.CameriereV4.print_old parent, BA ba, int _numb) {
			this.parent = parent;
			this._ba = ba;
			this._numb = _numb;
		}

		com.ZenvoNor.CameriereV4.print_old parent;
		int _numb;

		BA _ba;
		String _sendbytes = "";

		@Override
		public void resume(final BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					_sendbytes = "";
					_sendbytes = _sendbytes + BA.ObjectToString(Common.Chr((int) (0x1b))) + BA.ObjectToString(Common.Chr((int) (0x64))) + BA.ObjectToString(Common.Chr(_numb));
					break;

				case 1:
					state = -1;
					mostCurrent._main._astreams.Write(_sendbytes.getBytes("UTF8"));
					Common.Sleep(_ba, this, (int) (20));
					this.state = 2;
					return;
				case 2:
					this.state = -1;
					return;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Sends character 27, character 0x4d and Chr(_numb) with the same write-then-sleep sequence.
	 */
	public static class ResumableSub_ImpostaFont extends BA.ResumableSub {
		public ResumableSub_ImpostaFont(com.ZenvoNor.CameriereV4.print_old parent, BA ba, int _numb) {
			this.parent = parent;
			this._ba = ba;
			this._numb = _numb;
		}

		com.ZenvoNor.CameriereV4.print_old parent;
		int _numb;

		BA _ba;
		String _sendbytes = "";

		@Override
		public void resume(final BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					_sendbytes = "";
					_sendbytes = _sendbytes + BA.ObjectToString(Common.Chr((int) (0x1b))) + BA.ObjectToString(Common.Chr((int) (0x4d))) + BA.ObjectToString(Common.Chr(_numb));
					break;

				case 1:
					state = -1;
					mostCurrent._main._astreams.Write(_sendbytes.getBytes("UTF8"));
					Common.Sleep(_ba, this, (int) (20));
					this.state = 2;
					return;
				case 2:
					this.state = -1;
					return;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Sends character 27, character 0x61 and Chr(_numb) with the same write-then-sleep sequence;
	 * callers pass 48, 49 or 50.
	 */
	public static class ResumableSub_ImpostaAllineamento extends BA.ResumableSub {
		public ResumableSub_ImpostaAllineamento(com.ZenvoNor.CameriereV4.print_old parent, BA ba, int _numb) {
			this.parent = parent;
			this._ba = ba;
			this._numb = _numb;
		}

		com.ZenvoNor.CameriereV4.print_old parent;
		int _numb;

		BA _ba;
		String _sendbytes = "";

		@Override
		public void resume(final BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					_sendbytes = "";
					_sendbytes = _sendbytes + BA.ObjectToString(Common.Chr((int) (0x1b))) + BA.ObjectToString(Common.Chr((int) (0x61))) + BA.ObjectToString(Common.Chr(_numb));
					break;

				case 1:
					state = -1;
					mostCurrent._main._astreams.Write(_sendbytes.getBytes("UTF8"));
					Common.Sleep(_ba, this, (int) (20));
					this.state = 2;
					return;
				case 2:
					this.state = -1;
					return;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Sends character 27, character 0x21 and Chr(_numb) with the same write-then-sleep sequence;
	 * callers pass size codes from 0 to 60.
	 */
	public static class ResumableSub_CambiaDimensioneFont extends BA.ResumableSub {
		public ResumableSub_CambiaDimensioneFont(com.ZenvoNor.CameriereV4.print_old parent, BA ba, int _numb) {
			this.parent = parent;
			this._ba = ba;
			this._numb = _numb;
		}

		com.ZenvoNor.CameriereV4.print_old parent;
		int _numb;

		BA _ba;
		String _sendbytes = "";

		@Override
		public void resume(final BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					_sendbytes = "";
					// Codes up to 127, such as 55 or 60, stay one byte each; a code above 127
					// would be sent as two UTF-8 bytes.
					_sendbytes = _sendbytes + BA.ObjectToString(Common.Chr((int) (0x1b))) + BA.ObjectToString(Common.Chr((int) (0x21))) + BA.ObjectToString(Common.Chr(_numb));
					break;

				case 1:
					state = -1;
					mostCurrent._main._astreams.Write(_sendbytes.getBytes("UTF8"));
					Common.Sleep(_ba, this, (int) (20));
					this.state = 2;
					return;
				case 2:
					this.state = -1;
					return;

				default:
					break;
				}
			}
		}
	}

}

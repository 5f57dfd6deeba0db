-- Schema of Genial_Food.Db, the app's SQLite file shipped in the assets.
-- Tables and columns are the ones the code's SQL uses; ids and counters INTEGER, amounts REAL,
-- flags, codes, dates and times TEXT ('0'/'1', 'S'/'N', yyyyMMdd...). dbutils adds the columns a
-- JSON import brings beyond these.
CREATE TABLE [AnEntCont_DatiContabili] (
    [ID] INTEGER);
CREATE TABLE [Anagrafica_EntitaContabili] (
    [Alias] TEXT, [Cap] TEXT, [Cellulare] TEXT, [Citta] TEXT, [Cittadinanza] TEXT, [Codice] TEXT,
    [CodiceFiscale] TEXT, [Cognome] TEXT, [CUU] TEXT, [DataModifica] TEXT, [DataNascita] TEXT,
    [Destinazione] TEXT, [Device] TEXT, [Email] TEXT, [EmettitoreBP] TEXT, [Fax] TEXT,
    [GYBLocationID] TEXT, [GYBSincronizzato] TEXT, [GYBUserCode] TEXT, [GYBUserId] TEXT, [ID] INTEGER,
    [IDAzienda] INTEGER, [IdIva] INTEGER, [IDLingua] INTEGER, [IDNazione] INTEGER,
    [IDSottozona] INTEGER, [IDTipoSocietà] INTEGER, [IdUtenteECommerce] INTEGER, [IDZona] INTEGER,
    [Indirizzo] TEXT, [InterfacciaWeb] TEXT, [IntestatarioFiscale] TEXT, [IntFiscDefault] TEXT,
    [IscrizioneREA] TEXT, [Layout_OrdiniMobile] TEXT, [LuogoNascita] TEXT, [Modificato] TEXT,
    [Nome] TEXT, [Note] TEXT, [Obsoleto] TEXT, [PartitaIva] TEXT, [PEC] TEXT, [PercorsoImg] TEXT,
    [PIN] TEXT, [Provincia] TEXT, [PUK] TEXT, [PuntoVendita] TEXT, [RagioneSociale] TEXT, [Sesso] TEXT,
    [Telefono] TEXT, [Vettore] TEXT);
CREATE TABLE [Archivio_BarcodeMultipli] (
    [Barcode] TEXT, [IDListino] INTEGER, [TipoProd] TEXT);
CREATE TABLE [Archivio_Chiusure] (
    [DataChiusura] TEXT, [ID] INTEGER, [nCassa] INTEGER, [OraChiusura] TEXT);
CREATE TABLE [Archivio_FileGenerati] (
    [Descrizione] TEXT, [Ora] TEXT, [Tipo] TEXT);
CREATE TABLE [Archivio_FileImportati] (
    [Descrizione] TEXT, [Tipo] TEXT);
CREATE TABLE [Archivio_FileInviati] (
    [Data] TEXT, [NomeFile] TEXT, [OraPrimoTentativo] TEXT, [OraUltimoTentativo] TEXT,
    [Tentativi] INTEGER);
CREATE TABLE [Archivio_Messaggi] (
    [DataInvio] TEXT, [ID] INTEGER, [IDMittente] INTEGER, [Messaggio] TEXT, [OraInvio] TEXT,
    [TipoMittente] TEXT, PRIMARY KEY ([ID], [IDMittente], [TipoMittente]));
CREATE TABLE [Archivio_Messaggi_Destinatari] (
    [DataRicezione] TEXT, [IDDestinatario] INTEGER, [IDMessaggio] INTEGER, [IDMittente] INTEGER,
    [OraRicezione] TEXT, [TipoDestinatario] TEXT, [TipoMittente] TEXT,
    PRIMARY KEY ([IDDestinatario], [IDMessaggio], [IDMittente], [TipoDestinatario], [TipoMittente]));
CREATE TABLE [Archivio_Moduli] (
    [codice] TEXT, [idDispositivo] INTEGER, [scadenza] TEXT, [tipo] TEXT, [versione] TEXT);
CREATE TABLE [Archivio_Prenotazioni] (
    [Giorno] TEXT, [ID_Azienda] INTEGER, [ID_Prenotazione] INTEGER, [ID_Tavolo] INTEGER,
    [IDOrdineAssociato] INTEGER, [Pagato] TEXT);
CREATE TABLE [Archivio_Utenti] (
    [Alias] TEXT, [Codice] TEXT, [Descrizione] TEXT, [ID] INTEGER, [IDAzienda] INTEGER, [Nome] TEXT);
CREATE TABLE [Fis_azienda] (
    [CAP] TEXT, [Citta] TEXT, [IDAzienda] INTEGER, [Indirizzo] TEXT, [Nome1] TEXT, [Nome2] TEXT,
    [Partita_iva] TEXT, [Provincia] TEXT, [Telefono] TEXT);
CREATE TABLE [Flag_Azienda] (
    [IDAzienda] INTEGER, [IDIvaCoperto] INTEGER, [IDIvaRigheLibere] INTEGER, [Logotipo_Fat] TEXT,
    [Logotipo_RF] TEXT, [Logotipo_Scontrino] TEXT, [LogoTipo_ScontrinoParco] TEXT, [OraApertura] TEXT,
    [OraChiusura] TEXT, [StampaNrSala] TEXT, [StampaOperatore] TEXT);
CREATE TABLE [Gestione_Abil_Utenti] (
    [ID] INTEGER);
CREATE TABLE [Gestione_Listini] (
    [ID] INTEGER);
CREATE TABLE [Gestione_Personalizzazioni] (
    [ID_Pers] INTEGER, [Segno] TEXT, [Segno1] TEXT, [Valore] REAL, [Valore1] REAL, [ID] INTEGER);
CREATE TABLE [Gestione_Variazioni] (
    [ID_Ingrediente] INTEGER, [ID_TipoVariazione] INTEGER, [Segno] TEXT, [Valore] REAL, [ID] INTEGER);
CREATE TABLE [ListiniPrezzi_Coda] (
    [ID] INTEGER, [IDProdotto] INTEGER, [IDTab] INTEGER, [NonGestito] TEXT, [Prezzo] REAL);
CREATE TABLE [ListiniPrezzi_Testa] (
    [ID] INTEGER);
CREATE TABLE [Listino] (
    [AccettaPersonalizzazioni] TEXT, [AccettaVariazioni] TEXT, [Alias] TEXT, [Asporto] INTEGER,
    [BarCode] TEXT, [Blocco] TEXT, [Categoria] TEXT, [Colore] TEXT, [DifferenzaAsporto] REAL,
    [DifferenzaDomicilio] REAL, [EanTipo2] TEXT, [EscludiDaContoPrz0] TEXT, [EscludiDaStampe] TEXT,
    [EsclusiSuDesktop] TEXT, [Flag_Menu] TEXT, [ID_Categoria] INTEGER, [ID_Prodotto] INTEGER,
    [ID_Stampante] INTEGER, [IDAzienda] INTEGER, [IDCentroDiCosto] INTEGER, [IDIntFiscale] INTEGER,
    [IDIva] INTEGER, [IDMultiGusto] INTEGER, [IDSottoCategoria] INTEGER, [IDUnMisura] INTEGER,
    [Menu_AYCE] TEXT, [Note] TEXT, [Obsoleto] TEXT, [OpzStampaSingola] TEXT, [OrdinaCategoria] TEXT,
    [PercorsoImg] TEXT, [Preferiti] TEXT, [PresenteSuKIOSK] TEXT, [PresenteSuWeb] TEXT, [Prezzo] REAL,
    [PrezzoMax] REAL, [Prodotto] TEXT, [RichiedePersonalizzazione] TEXT, [Ritiro_a_Parte] TEXT,
    [UsaComeCoperto] TEXT, [VenditaLibera] TEXT);
CREATE TABLE [Listino_Depositi] (
    [DevDeposito] TEXT, [Disponibilita] REAL, [Esistenza] REAL, [ID] INTEGER, [IDDeposito] INTEGER,
    [IDTab] INTEGER, [Impegnato] REAL, [TipoDisponibilita] TEXT);
CREATE TABLE [Listino_Descrizioni] (
    [Descrizione] TEXT, [ID] INTEGER, [IDLingua] INTEGER, [IDTab] INTEGER, [Note] TEXT);
CREATE TABLE [Listino_Immagini] (
    [Descrizione] TEXT, [ID] INTEGER, [IDTab] INTEGER, [Percorso] TEXT, [Riga] INTEGER);
CREATE TABLE [Listino_Ingredienti] (
    [Consumo] REAL, [ID_Ingrediente] INTEGER, [ID_Prodotto] INTEGER, [Riga] INTEGER);
CREATE TABLE [Listino_Stampanti] (
    [IDStampante] INTEGER, [IDTab] INTEGER, [Layout] TEXT);
CREATE TABLE [Log_eventi] (
    [Data] TEXT, [Descrizione] TEXT, [IDAzienda] INTEGER, [Ora] TEXT, [Programma] TEXT,
    [TipoOperazione] TEXT, [Utente] INTEGER);
CREATE TABLE [Mag_Parametri] (
    [ID] INTEGER);
CREATE TABLE [Messaggi_Predefiniti] (
    [IDAzienda] INTEGER, [TestoMessaggio] TEXT);
CREATE TABLE [Mov_Magazzino] (
    [Annullato] TEXT, [CodProdotto] TEXT, [Data] TEXT, [DataDocumento] TEXT, [Descrizione] TEXT,
    [DeviceEntita] TEXT, [ID] INTEGER, [IDAzienda] INTEGER, [IDCausale] INTEGER, [IDDocumento] INTEGER,
    [IDEntita] INTEGER, [IDProdotto] INTEGER, [IDProdottoUniv] INTEGER, [IDUm] INTEGER,
    [nCassaDoc] TEXT, [nChiusuraDoc] TEXT, [Operazione] TEXT, [Ora] TEXT, [ProgressivoDoc] TEXT,
    [Qta] REAL, [QtaMov] REAL, [RigaDocumento] INTEGER, [Segno] TEXT, [TipoDoc] TEXT,
    [TipoProdotto] TEXT, [Trasferito] TEXT);
CREATE TABLE [Ordine_Det] (
    [Acconto] REAL, [Descrizione] TEXT, [DescrizioneRicCliente] TEXT, [Evaso] TEXT, [Evaso_Ora] TEXT,
    [ID_Ordine] INTEGER, [ID_Prodotto] INTEGER, [InPreparazione] TEXT, [InPreparazione_Ora] TEXT,
    [Inviato] TEXT, [Inviato_Ora] TEXT, [NoteRiga] TEXT, [NumRicevuta] TEXT, [OrdineConsegna] INTEGER,
    [Pagato] TEXT, [Prezzo] REAL, [ProssimaPrep] TEXT, [ProssimaPrep_Ora] TEXT, [Qta] REAL,
    [QtaPagate] REAL, [Riga] INTEGER, [RigaAnnullata] TEXT, [ScontoP] REAL, [ScontoV] REAL,
    [Stampato] TEXT, [Stampato_Ora] TEXT, [StampatoRiepilogo] TEXT, [StampatoRiepilogo_Ora] TEXT,
    [TipoRiga] TEXT, [Trasferito] TEXT, [Trasferito_Ora] TEXT, [IDIntFiscale] INTEGER,
    PRIMARY KEY ([ID_Ordine], [Riga]));
CREATE TABLE [Ordine_NoteConsegna] (
    [Cellulare] TEXT, [ID_Ordine] INTEGER, [Indirizzo] TEXT, [Riferimento] TEXT, [Telefono] TEXT);
CREATE TABLE [Ordine_Pagamenti] (
    [DataPagamento] TEXT, [ID] INTEGER, [ID_Ordine] INTEGER, [nDivisione] INTEGER,
    [nSelezionati] INTEGER, [OraPagamento] TEXT, [Romana] TEXT, [Valore] REAL);
CREATE TABLE [Ordine_Personalizzazioni] (
    [ID_Ordine] INTEGER, [ID_Pers] INTEGER, [Riga_Ordine] INTEGER);
CREATE TABLE [Ordine_RigheLibere] (
    [Descrizione] TEXT, [ID_Ordine] INTEGER, [IDIntFiscale] INTEGER, [IDReparto] INTEGER,
    [IDStampante] INTEGER, [IDStampante2] INTEGER, [IDStampante3] INTEGER, [IDStampante4] INTEGER,
    [IDStampante5] INTEGER, [Prezzo] REAL, [Riga_Ordine] INTEGER, [Tipo] TEXT);
CREATE TABLE [Ordine_RigheMultiple] (
    [Evaso] TEXT, [Evaso_Ora] TEXT, [ID_Ordine] INTEGER, [ID_Prodotto] INTEGER, [InPreparazione] TEXT,
    [InPreparazione_Ora] TEXT, [Inviato] TEXT, [Inviato_Ora] TEXT, [OrdineConsegna] INTEGER,
    [ProssimaPrep] TEXT, [ProssimaPrep_Ora] TEXT, [Riga_Ordine] INTEGER, [Riga_Prodotto] INTEGER,
    [Stampato] TEXT, [Stampato_Ora] TEXT, [StampatoRiepilogo] TEXT, [StampatoRiepilogo_Ora] TEXT);
CREATE TABLE [Ordine_Segnaposti] (
    [ID_Ordine] INTEGER, [Riga_Ordine] INTEGER);
CREATE TABLE [Ordine_Testa] (
    [Accettato] TEXT, [Coperti] INTEGER, [CopertiPagati] INTEGER, [DataConsegna] TEXT,
    [DataOrdine] TEXT, [DeviceCliente] TEXT, [Domicilio] INTEGER, [Evaso] TEXT, [ID_Azienda] INTEGER,
    [ID_Operatore] INTEGER, [ID_Ordine] INTEGER, [ID_Ordine_Web] INTEGER, [ID_Tavolo] INTEGER,
    [IDCliente] INTEGER, [IDConto] INTEGER, [IDPVRitiro] INTEGER, [Locked] TEXT, [LockedBy] TEXT,
    [Note] TEXT, [OraConsegna] TEXT, [OraOrdine] TEXT, [Pagato] TEXT, [PersonaRif] TEXT,
    [StampaPreconto] TEXT, [Tipo_Operatore] TEXT, [TotaleO] REAL);
CREATE TABLE [Ordine_Utenti] (
    [ID_Ordine] INTEGER, [IDUtente] INTEGER, [Indice] INTEGER, [Riga_Ordine] INTEGER, [Qta] REAL);
CREATE TABLE [Ordine_Variazioni] (
    [ID_Ingrediente] INTEGER, [ID_Ordine] INTEGER, [ID_Tipo_Variazione] INTEGER, [Riga_Ordine] INTEGER,
    [Riga_Variazione] INTEGER, [SottoRiga_Ordine] INTEGER);
CREATE TABLE [Tab_AsportoDomicilio] (
    [ID_Cliente] INTEGER, [ID_Ordine] INTEGER, [Ora] TEXT);
CREATE TABLE [Tab_Categorie] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Obsoleto] TEXT, [Codice] TEXT, [Alias] TEXT);
CREATE TABLE [Tab_Categorie_Descrizioni] (
    [Descrizione] TEXT, [IDLingua] INTEGER, [IDTab] INTEGER, [ID] INTEGER, [Note] TEXT);
CREATE TABLE [Tab_Categorie_Gestione] (
    [IDSottoCat] INTEGER, [IDTab] INTEGER, [Menu_AYCE] TEXT, [Ordinamento] INTEGER, [ID] INTEGER, [Tipo] TEXT);
CREATE TABLE [Tab_Categorie_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_Categorie_Variazioni] (
    [ID] INTEGER, [IDTab] INTEGER, [IDSottoCat] INTEGER);
CREATE TABLE [Tab_Conti] (
    [ColoreObj] INTEGER, [DeviceCliente] TEXT, [DimObj_X] INTEGER, [DimObj_Y] INTEGER, [ID] INTEGER,
    [ID_Tavolo_Collegato] INTEGER, [IDAzienda] INTEGER, [IDCamera] INTEGER, [IDCliente] INTEGER,
    [IDConto_Locale] INTEGER, [IDStanza] INTEGER, [NomeConto] TEXT, [PosObj_X] INTEGER,
    [PosObj_Y] INTEGER);
CREATE TABLE [Tab_Conti_Codici] (
    [ID] INTEGER);
CREATE TABLE [Tab_Conti_Ospiti] (
    [DataArrivo] TEXT, [DataPartenza] TEXT, [Device_Cliente] TEXT, [ID] INTEGER, [ID_Cliente] INTEGER,
    [ID_Conto] INTEGER, [IDInRoom] TEXT, [PersonaDiRiferimento] TEXT, [PrenNumb] INTEGER);
CREATE TABLE [Tab_DispositiviApp] (
    [Tipo_Applicativo] TEXT, [ID] INTEGER, [IDAzienda] INTEGER, [IDPuntoVendita] INTEGER,
    [TipoDispositivo] TEXT, [Progressivo] INTEGER);
CREATE TABLE [Tab_Ingredienti] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [Alias] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_Ingredienti_Allergeni] (
    [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_Ingredienti_Cat] (
    [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_Ingredienti_Consumi] (
    [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_Ingredienti_Depositi] (
    [DevDeposito] TEXT, [Disponibilita] REAL, [Esistenza] REAL, [IDDeposito] INTEGER, [IDTab] INTEGER,
    [Impegnato] REAL, [TipoDisponibilita] TEXT, [ID] INTEGER);
CREATE TABLE [Tab_Ingredienti_Descrizioni] (
    [Descrizione] TEXT, [ID] INTEGER, [IDLingua] INTEGER, [IDTab] INTEGER, [Note] TEXT);
CREATE TABLE [Tab_Ingredienti_Gestione] (
    [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_Ingredienti_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_Ingredienti_Magazzino] (
    [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_Iva] (
    [Alias] TEXT, [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_IVA_Descrizioni] (
    [Descrizione] TEXT, [IDTab] INTEGER, [ID] INTEGER, [IDLingua] INTEGER, [Note] TEXT);
CREATE TABLE [Tab_IVA_Gestione] (
    [Aliquota] REAL, [IDTab] INTEGER, [ID] INTEGER);
CREATE TABLE [Tab_Iva_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_Nazioni] (
    [Alias] TEXT, [Codice] TEXT, [ID] INTEGER, [IDAzienda] INTEGER, [Obsoleto] TEXT);
CREATE TABLE [Tab_Nazioni_Descrizioni] (
    [Descrizione] TEXT, [IDTab] INTEGER, [ID] INTEGER, [IDLingua] INTEGER, [Note] TEXT);
CREATE TABLE [Tab_Nazioni_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_Parametri] (
    [Descrizione] TEXT, [IDAzienda] INTEGER, [Ini] TEXT, [Riga] INTEGER);
CREATE TABLE [Tab_PersProdotti] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [IDTipo] INTEGER, [Alias] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_PersProdotti_Descrizioni] (
    [Descrizione] TEXT, [IDTab] INTEGER, [ID] INTEGER, [IDLingua] INTEGER, [Note] TEXT);
CREATE TABLE [Tab_PersProdotti_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_progressivi] (
    [Progressivo] INTEGER, [TipoDoc] TEXT);
CREATE TABLE [Tab_RepartiReg] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [Alias] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_RepartiReg_Descrizioni] (
    [ID] INTEGER, [IDTab] INTEGER, [IDLingua] INTEGER, [Descrizione] TEXT, [Note] TEXT);
CREATE TABLE [Tab_RepartiReg_Gestione] (
    [IDTab] INTEGER, [NrReparto] INTEGER, [ID] INTEGER, [IDIva] INTEGER);
CREATE TABLE [Tab_RepartiReg_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_Retail_Param] (
    [ChiusuraConRiep] TEXT, [DepositoNegozio] TEXT, [Epson_EXE] TEXT, [Epson_NrStpFpMate] INTEGER,
    [EpsonSpool] TEXT, [Flag_EPSON_INT] TEXT, [Flag_EPSONXONXOFF] TEXT, [Flag_FDiff_StpMatrice] TEXT,
    [Flag_OLIVETTIXONXOFF] TEXT, [Flag_RCHXONXOFF] TEXT, [Flag_RicordaParamFatture] TEXT,
    [Flag_Totale_SuTavoli] TEXT, [ID] INTEGER, [IDAzienda] INTEGER, [IDDispSeriale] INTEGER,
    [IDIntFiscale] INTEGER, [IDPuntoVendita] INTEGER, [IndirizzoIP] TEXT, [LogScontrini] TEXT,
    [Matricola] TEXT, [Metodo] TEXT, [NrPLU] INTEGER, [Olivetti_EXE] TEXT, [OlivettiSpool] TEXT,
    [Prog_Cassa] INTEGER, [progressivo_scontrini] INTEGER, [Rch_EXE] TEXT, [RchSpool] TEXT,
    [Registratore] TEXT, [Registratore_Modello] TEXT, [ritardo_cassa] INTEGER,
    [RitardoSecondiChiusuraFiscale] INTEGER, [RitardoSecondiFlussoGiorno] INTEGER,
    [RitardoSecondiScontrino] INTEGER, [Saturno_EXE] TEXT, [SaturnoSpool] TEXT,
    [ScadenzaRevisioneFiscale] TEXT, [Seriale] TEXT);
CREATE TABLE [Tab_SoglieVariazioni] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [Alias] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_SoglieVariazioni_Descrizioni] (
    [ID] INTEGER, [IDTab] INTEGER, [IDLingua] INTEGER, [Descrizione] TEXT, [Note] TEXT);
CREATE TABLE [Tab_SoglieVariazioni_Gestione] (
    [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_SoglieVariazioni_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_SottoCategorie] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Obsoleto] TEXT, [Codice] TEXT, [FK] INTEGER, [Alias] TEXT);
CREATE TABLE [Tab_SottoCategorie_Descrizioni] (
    [Descrizione] TEXT, [IDTab] INTEGER, [ID] INTEGER, [IDLingua] INTEGER, [Note] TEXT);
CREATE TABLE [Tab_SottoCategorie_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_SpeseTrasporto] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [Alias] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_SpeseTrasporto_Descrizioni] (
    [ID] INTEGER, [IDTab] INTEGER, [IDLingua] INTEGER, [Descrizione] TEXT, [Note] TEXT);
CREATE TABLE [Tab_SpeseTrasporto_Gestione] (
    [IDTab] INTEGER, [ID] INTEGER);
CREATE TABLE [Tab_SpeseTrasporto_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_SpeseTrasporto_Soglie] (
    [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_Stampanti] (
    [Alias] TEXT, [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_Stampanti_Descrizioni] (
    [Descrizione] TEXT, [idLingua] INTEGER, [IDTab] INTEGER, [ID] INTEGER, [Note] TEXT);
CREATE TABLE [Tab_Stampanti_Gestione] (
    [BeepAttivo] TEXT, [ContrastoVariazioni] TEXT, [IDLinguaStampa] INTEGER, [IDTab] INTEGER,
    [IndirizzoIP] TEXT, [MostraCatUscitePrec] TEXT, [MostraCatUsciteSucc] TEXT,
    [MostraConsDopoU0] TEXT, [MostraDaConsCon] TEXT, [MostraDaConsConCat] TEXT,
    [MostraProdUscitePrec] TEXT, [MostraProdUsciteSucc] TEXT, [StampaIngrProd] TEXT,
    [TagliaCambioUscita] TEXT, [StampaTotali] TEXT, [MargineTop] TEXT, [MargineBottom] TEXT,
    [MargineLeft] TEXT, [SiglaEvasione] TEXT, [ID] INTEGER);
CREATE TABLE [Tab_Stampanti_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_Stampanti_Sale] (
    [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_Stanze] (
    [Desc_Stanza] TEXT, [ID_Stanza] INTEGER);
CREATE TABLE [Tab_Tavoli] (
    [ID_Stanza] INTEGER, [ID_Tavolo] INTEGER, [Numero_Tavolo] TEXT);
CREATE TABLE [Tab_Traduzioni] (
    [IDLingua] INTEGER, [Parola] TEXT, [Traduzione] TEXT);
CREATE TABLE [Tab_TipiMultiGusto] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [Alias] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_TipiMultiGusto_Descrizioni] (
    [ID] INTEGER, [IDTab] INTEGER, [IDLingua] INTEGER, [Descrizione] TEXT, [Note] TEXT);
CREATE TABLE [Tab_TipiMultiGusto_Gestione] (
    [Arrot] REAL, [CriterioCalcoloPrezzo] INTEGER, [Forma] INTEGER, [IDTab] INTEGER,
    [MoltPrezzoProd] REAL, [NrGusti] INTEGER, [RaggruppaInComanda] TEXT, [TettoMaxPrezzo] REAL,
    [ValoreExtra] REAL, [ID] INTEGER);
CREATE TABLE [Tab_TipiMultiGusto_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_TipiMultiGusto_Prodotti] (
    [IDProdotto] INTEGER, [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_TipiPagamento] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [Alias] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_TipiPagamento_Descrizioni] (
    [Descrizione] TEXT, [IDTab] INTEGER, [ID] INTEGER, [IDLingua] INTEGER, [Note] TEXT);
CREATE TABLE [Tab_TipiPagamento_Gestione] (
    [IDTab] INTEGER, [TipoPagamento] TEXT, [ID] INTEGER);
CREATE TABLE [Tab_TipiPagamento_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_TipiPagamento_Rate] (
    [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_TipiPersonalizzazioni] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [Alias] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_TipiPersonalizzazioni_Descrizioni] (
    [ID] INTEGER, [IDTab] INTEGER, [IDLingua] INTEGER, [Descrizione] TEXT, [Note] TEXT);
CREATE TABLE [Tab_TipiPersonalizzazioni_Gestione] (
    [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_TipiPersonalizzazioni_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_TipiVariazioni] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [Alias] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_TipiVariazioni_Descrizioni] (
    [Descrizione] TEXT, [ID] INTEGER, [IDTab] INTEGER, [IDLingua] INTEGER, [Note] TEXT);
CREATE TABLE [Tab_TipiVariazioni_Gestione] (
    [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_TipiVariazioni_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_UnitaMisura] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [Alias] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_UnitaMisura_Descrizioni] (
    [ID] INTEGER, [IDTab] INTEGER, [IDLingua] INTEGER, [Descrizione] TEXT, [Note] TEXT);
CREATE TABLE [Tab_UnitaMisura_Gestione] (
    [Decimali] INTEGER, [DecimaliPrzProdotti] INTEGER, [IDTab] INTEGER, [ID] INTEGER);
CREATE TABLE [Tab_UnitaMisura_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_UscitePortate] (
    [ID] INTEGER, [IDAzienda] INTEGER, [Codice] TEXT, [Alias] TEXT, [Obsoleto] TEXT);
CREATE TABLE [Tab_UscitePortate_Descrizioni] (
    [ID] INTEGER, [IDTab] INTEGER, [IDLingua] INTEGER, [Descrizione] TEXT, [Note] TEXT);
CREATE TABLE [Tab_UscitePortate_Gestione] (
    [ID] INTEGER, [IDTab] INTEGER);
CREATE TABLE [Tab_UscitePortate_Immagini] (
    [ID] INTEGER, [IDTab] INTEGER, [Riga] INTEGER, [Descrizione] TEXT, [Percorso] TEXT);
CREATE TABLE [Tab_VariantiFisse] (
    [ID] INTEGER);
CREATE TABLE [Tab_VariantiFisse_Descrizioni] (
    [Descrizione] TEXT, [IDTab] INTEGER, [IDLingua] INTEGER);
CREATE TABLE [Tab_VariantiFisse_Gestione] (
    [IDTab] INTEGER, [Posizione] INTEGER, [Segno] TEXT, [Valore] REAL);
CREATE TABLE [Vendite_det] (
    [Anno] INTEGER, [DataDoc] TEXT, [Descrizione] TEXT, [DescrizioneRicCliente] TEXT, [DetPers] TEXT,
    [DetVarIng] TEXT, [ID] INTEGER, [Id_Azienda] INTEGER, [IDIntFiscale] INTEGER, [IDIva] INTEGER,
    [IDProdotto] INTEGER, [IDReparto] INTEGER, [Logotipo] TEXT, [nCassa] INTEGER, [nChiusura] INTEGER,
    [NumDoc] INTEGER, [Prezzo] REAL, [Progressivo] INTEGER, [Qta] REAL, [Rif_FatDiff] TEXT,
    [ScontoP] REAL, [ScontoV] REAL, [TipoRiga] TEXT, [Totale] REAL, [TotaleNetto] REAL,
    [TotaleVar] REAL, [Variazioni] TEXT);
CREATE TABLE [Vendite_det_MenuFissi] (
    [Anno] INTEGER, [DataDoc] TEXT, [Descrizione] TEXT, [DescrizioneRicCliente] TEXT, [DetPers] TEXT,
    [DetVarIng] TEXT, [ID] INTEGER, [Id_Azienda] INTEGER, [IDIntFiscale] INTEGER, [IDIva] INTEGER,
    [IDProdotto] INTEGER, [IDReparto] INTEGER, [Logotipo] TEXT, [nCassa] INTEGER, [nChiusura] INTEGER,
    [NumDoc] INTEGER, [Prezzo] REAL, [Progressivo] INTEGER, [Qta] REAL, [Rif_FatDiff] TEXT,
    [ScontoP] REAL, [ScontoV] REAL, [TipoRiga] TEXT, [Totale] REAL, [TotaleNetto] REAL,
    [TotaleVar] REAL, [Variazioni] TEXT);
CREATE TABLE [Vendite_NoteConsegna] (
    [Anno] INTEGER, [Cellulare] TEXT, [DataDoc] TEXT, [ID] INTEGER, [Id_Azienda] INTEGER,
    [IdIntFiscale] INTEGER, [Indirizzo] TEXT, [Logotipo] TEXT, [nCassa] INTEGER, [nChiusura] INTEGER,
    [NumDoc] INTEGER, [Progressivo] INTEGER, [Riferimento] TEXT, [Telefono] TEXT);
CREATE TABLE [Vendite_Pagamenti] (
    [Anno] INTEGER, [DataDoc] TEXT, [Descrizione] TEXT, [ID] INTEGER, [ID_Azienda] INTEGER,
    [IdIntFiscale] INTEGER, [IDPagamento] INTEGER, [Logotipo] TEXT, [nCassa] INTEGER,
    [nChiusura] INTEGER, [NumDoc] INTEGER, [Progressivo] INTEGER, [Riscosso] TEXT,
    [TipoPagamento] TEXT, [Valore] REAL);
CREATE TABLE [Vendite_testa] (
    [Anno] INTEGER, [Asporto] INTEGER, [BuonoPasto] REAL, [DataDoc] TEXT, [DeviceCliente] TEXT,
    [Domicilio] INTEGER, [Evaso] TEXT, [EvasoBar] TEXT, [EvasoBarData] TEXT, [EvasoBarOra] TEXT,
    [EvasoData] TEXT, [EvasoOra] TEXT, [ID_Azienda] INTEGER, [IDCliente] INTEGER,
    [IDIntFiscale] INTEGER, [IDIva] INTEGER, [IDOrdine] INTEGER, [IDTavolo] INTEGER,
    [IDUtente] INTEGER, [InPreparazione] TEXT, [Inviata] TEXT, [InviatoAruba] TEXT, [InviatoGYB] TEXT,
    [InviatoSDI] TEXT, [Logotipo] TEXT, [nCassa] INTEGER, [nChiusura] INTEGER, [NomeFileXML] TEXT,
    [NoteExtra] TEXT, [NumCoperti] TEXT, [NumDoc] INTEGER, [OraDoc] TEXT, [Progressivo] INTEGER,
    [RecoverCode] TEXT, [RestoC] REAL, [Servizio] TEXT, [TipoPagamento] TEXT, [Totale] REAL,
    [TotaleV] REAL, [UnitaVendita] TEXT, [ValoreSconto] REAL);
